/*
 * Forwards every click to the flash controller's onFlashOff, whatever view was clicked.
 */
package eltevel.example.passage_mvp_test.activities.login;

import android.view.View;

class FlashOffClickListener implements View.OnClickListener{
    final FlashController flashController;

    FlashOffClickListener(FlashController flashController){
        this.flashController = flashController;
    }

    @Override
    public void onClick(View v){
        flashController.onFlashOff();
    }
}
