/*
 * Forwards a tap on the flash-on button to the controller, which swaps the buttons and lights the
 * torch.
 */
package eltevel.example.passage_mvp_test.activities.login;

import android.view.View;

class FlashOnClickListener implements View.OnClickListener
{
    final FlashController controller;

    FlashOnClickListener(FlashController instance)
    {
        controller = instance;
    }

    @Override
    public void onClick(View v) {
        controller.onFlashOn();
    }
}
