/*
 * Row view that the list adapter rebinds to a DomainCard on each getView. setupInnerViewElements
 * picks one of three looks by entryId: the placeholder id makes the row invisible, the loading id
 * shows only the progress spinner, and any other card shows its title, a round letter icon and one
 * action button. For real cards, the info and chevron buttons swap roles depending on whether the
 * domain is a valid URL. The ripple area gets a RippleClickListener that later dispatches to the
 * card's own listeners.
 */
package eltevel.example.passage_mvp_test.components.content.list;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;

import me.grantland.widget.AutofitHelper;

import eltevel.example.passage_mvp_test.R;
import eltevel.example.passage_mvp_test.utils.CommonUtils;

public class DomainCardLayout extends RelativeLayout {

    /**
     * Looked up again on every bind. ProgressShowRunnable reads it, so it is null until the first
     * setupInnerViewElements call.
     */
    ProgressBar progressBar = null;
    protected TextView titleView;
    private DomainCard card;

    public DomainCardLayout(Context context) {

        super(context);
    }

    public DomainCardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DomainCardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DomainCardLayout(final Context context, final AttributeSet attrs,
                            final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void showProgressBar() {
        // Posted to the view's message queue, so the spinner appears on the UI thread rather than
        // immediately.
        post(new ProgressShowRunnable(this));
    }

    public DomainCard getCard() {
        return this.card;
    }

    public void setupInnerViewElements(DomainCard card) {

        this.card = card;

        // The placeholder is INVISIBLE, not GONE, so it still occupies space at the end of the
        // list.
        if ("06ecbf62-9b19-11e4-89d3-123b93f75cba".equals(card.entryId)) {

            setVisibility(View.INVISIBLE);
        } else {
            setVisibility(View.VISIBLE);
        }
        Boolean isLoading = (card.entryId != null && card.entryId.equals("2b0f3239-d0f5-4648-888d-1c05526e067c")) ? true : false;

        progressBar = (ProgressBar) findViewById(R.id.progressCircle);

        // Placeholder cards have a null domain, so they skip all of the binding below and keep
        // whatever content the recycled view last showed.
        if (card.domain != null) {
            if (!isLoading) {
                ImageView primaryButton = null;
                ImageView secondaryButton = null;

                // If the domain is a valid URL, info is the visible button and chevron is hidden;
                // otherwise chevron is shown and info is hidden.
                if (CommonUtils.isValidUrl(card.domain)) {

                    if (findViewById(R.id.button_info) != null) {
                        primaryButton = (ImageView) findViewById(R.id.button_info);
                    }
                    if (findViewById(R.id.button_chevron) != null) {
                        secondaryButton = (ImageView) findViewById(R.id.button_chevron);
                    }

                } else {
                    if (findViewById(R.id.button_info) != null) {
                        secondaryButton = (ImageView) findViewById(R.id.button_info);
                    }
                    if (findViewById(R.id.button_chevron) != null) {
                        primaryButton = (ImageView) findViewById(R.id.button_chevron);
                    }

                }

                // Whichever button is visible forwards taps to the card's secondaryClickListener.
                if (primaryButton != null) {
                    primaryButton.setVisibility(View.VISIBLE);
                    primaryButton.setOnClickListener(new CardSecondaryClickListener(this, card));
                }
                if (secondaryButton != null) {
                    secondaryButton.setVisibility(View.GONE);
                }

                View rippleView = findViewById(R.id.ripple);
                rippleView.setVisibility(View.VISIBLE);
                rippleView.setClickable(true);
                // A new listener is installed on every bind because a recycled row may now show a
                // different card.
                rippleView.setOnClickListener(new RippleClickListener(this, card));

                // Use the title if set, otherwise the domain; its first letter,
                // skipping a leading "www.", goes on the icon
                final String cardTitle = (card.title != null && !card.title.equals(""))
                        ? card.title : card.domain;
                final String copyString = cardTitle.length() == 0 ? "Empty" : cardTitle;
                final String domainForImageLetter = copyString.startsWith("www.") && copyString.length() > 4
                        ? copyString.substring(4, 5) : copyString.substring(0, 1);

                final String generated = domainForImageLetter.toUpperCase();

                // The colour is keyed on copyString, so the same text maps to the same icon colour
                // across binds.
                final int colorGenerated = ColorGenerator.DEFAULT.getColor(copyString);
                final ImageView copyButton = (ImageView) findViewById(R.id.copy);
                copyButton.setImageDrawable(TextDrawable.builder().buildRound(generated, colorGenerated));
                copyButton.setVisibility(View.VISIBLE);

                progressBar.setVisibility(View.GONE);
                titleView = (TextView) findViewById(R.id.domain_title);
                // Fade-ins play only when the title view held no text before this bind, for
                // example after the loading state cleared it. They do not play on every rebind.
                boolean addAnimations = titleView.getText().length() > 0 ? false
                        : true;

                titleView.setText(card.title);
                // AutofitHelper shrinks the title text so it fits the view's width.
                AutofitHelper.create(titleView);

                if (addAnimations) {
                    titleView.startAnimation(AnimationUtils.loadAnimation(
                            getContext(), R.anim.passage_fade_in));
                    copyButton.startAnimation(AnimationUtils.loadAnimation(
                            getContext(), R.anim.passage_fade_in));
                    if (primaryButton != null) {
                        primaryButton.startAnimation(AnimationUtils.loadAnimation(
                                getContext(), R.anim.passage_fade_in));
                    }
                }

            } else {

                // Loading rows ignore taps and hide both buttons and the letter icon.
                findViewById(R.id.ripple).setClickable(false);
                ImageView infoButton = (ImageView) findViewById(R.id.button_info);
                ImageView chevronButton = (ImageView) findViewById(R.id.button_chevron);
                infoButton.setVisibility(View.GONE);
                chevronButton.setVisibility(View.GONE);
                findViewById(R.id.copy).setVisibility(View.GONE);
                titleView = (TextView) findViewById(R.id.domain_title);

                // Clearing the text here makes the next real bind of this row fade its content in.
                titleView.setText("");

                progressBar.setVisibility(View.VISIBLE);
            }

        }

    }

}
