/*
 * Gives a plain TextView the same font handling as the edit-text variant. Both read the same
 * styleable and fontFile attribute, so one layout attribute works on either view. Each constructor
 * applies the font right after its super constructor. A missing attribute set or a missing
 * fontFile value loads the fixed default file from fonts/.
 */
package eltevel.example.passage_mvp_test.components.shared.custom_font;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import eltevel.example.passage_mvp_test.R;

public class CustomFontTextView extends TextView {


    public CustomFontTextView(Context context) {
        super(context);

        applyFont(null);
    }

    public CustomFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        applyFont(attrs);
    }

    public CustomFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        applyFont(attrs);
    }

    /**
     * The typeface comes from the app assets at "fonts/" plus the attribute value. An asset name
     * that does not exist makes createFromAsset throw while the layout is inflated.
     */
    private void applyFont(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CustomFontTextView
            );
            String fontFileName = a.getString(R.styleable.CustomFontTextView_fontFile);
            if (fontFileName != null) {
                Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/" + fontFileName);
                setTypeface(tf);
            }
            else {
                Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/Bariol_Regular.otf");
                setTypeface(tf);
            }
            // The TypedArray is recycled only on the branch that obtained it.
            a.recycle();
        }
        else {
            Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/Bariol_Regular.otf");
            setTypeface(tf);
        }
    }
}
