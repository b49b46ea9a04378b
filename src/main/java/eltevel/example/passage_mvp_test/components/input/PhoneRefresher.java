/*
 * When run, re-checks the phone number and its status label, as after a new country is picked.
 */
package eltevel.example.passage_mvp_test.components.input;

class PhoneRefresher implements Runnable
{
    final PhoneNumberInput input;

    PhoneRefresher(PhoneNumberInput input)
    {
        this.input = input;
    }

    @Override
    public void run() {
        input.updateStatus();
    }
}
