package eltevel.example.passage_mvp_test.activities.login;

class AfterSlideRunnable implements Runnable {
    final SlideLockRunnable slide;

    AfterSlideRunnable(SlideLockRunnable slide){
        this.slide = slide;
    }

    @Override
    public void run() {
        // While capture is running, only slideDone is set. OpenContentRunnable then opens content
        // once success is also true.
        if(!this.slide.owner.activity.capturing) {
            this.slide.owner.activity.openContentActivity();
        } else {
            this.slide.owner.activity.slideDone = true;
        }
    }
}
