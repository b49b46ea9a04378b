/*
 * Passes the clicked view on to the activity's resetPassword.
 */
package eltevel.example.passage_mvp_test.activities.login;

import android.view.View;

class ResetPasswordClickListener implements View.OnClickListener{
    final LoginActivity activity;

    ResetPasswordClickListener(LoginActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v){
        activity.resetPassword(v);
    }
}
