/*
 * An AppCompat edit text that takes a font, a text and a hint from XML attributes, with text and
 * hint given as translation keys. While attached it listens for the local "action_locale_changed"
 * broadcast and retranslates both keys. It also reports the back key to an optional listener
 * before the input method handles it, and wraps any non-null background in a StateColorDrawable.
 */
package com.syrabex.create.custom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.syrabex.create.helpers.TypefaceCache;
import com.syrabex.create.models.Translations;
import com.syrabex.createv2.StyleAttributes;

public class CustomEditText extends AppCompatEditText {

    private Context context;
    private OnBackPreImeListener preImeListener;
    private String textKey;
    private String hintKey;


    public CustomEditText(Context context) {
        super(context);
        init(context, null, 0);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    public void init(Context context, AttributeSet attr, int defStyle) {
        this.context = context;
        setCustomTypeFace(attr);
    }

    private void setCustomTypeFace(AttributeSet attr) {
        if (attr != null) {
            try {
                // Index 1 holds the font key, defaulting to 0, index 0 the text key and index 2
                // the hint key; a missing key stays null and is then skipped by
                // refreshLocalizedText.
                TypedArray typedArray = context.obtainStyledAttributes(attr, StyleAttributes.CustomEditText);
                int customTypeFace = typedArray.getInt(1, 0);
                textKey = typedArray.getString(0);
                hintKey = typedArray.getString(2);
                // Here the translated text and hint are applied before the font, and both before
                // the attributes are released.
                refreshLocalizedText();
                setTypeface(TypefaceCache.INSTANCE.getTypeface(context, customTypeFace), Typeface.NORMAL);
                typedArray.recycle();
            } catch (Exception e) {
                // A failure is logged and otherwise ignored, so the field keeps whatever was
                // already set.
                Log.d("Exception ", "CustomEditText SetCustomTypeFace " + e);
            }
        }
    }

    private BroadcastReceiver localeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context paramContext, Intent intent) {
            if (intent != null && "action_locale_changed".equalsIgnoreCase(intent.getAction())) {
                onLocaleChanged(CustomEditText.this);
            }
        }
    };

    private void refreshLocalizedText() {
        if (textKey != null) {
            // With a text key, each locale broadcast replaces whatever the user has typed with the
            // translated text.
            setText(Translations.translate(textKey));
        }
        if (hintKey != null) {
            setHint(Translations.translate(hintKey));
        }
    }

    public static void onLocaleChanged(CustomEditText customEditText) {
        customEditText.refreshLocalizedText();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with the unregister on detach, so only attached fields receive the broadcast.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(localeReceiver, new IntentFilter("action_locale_changed"));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(localeReceiver);
    }


    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // The listener is told first and super still runs, so the default back handling is kept.
        if (keyCode == KeyEvent.KEYCODE_BACK && preImeListener != null) {
            preImeListener.onBackPreIme();
        }
        return super.onKeyPreIme(keyCode, event);
    }


    @Override
    public void setBackground(Drawable background) {
        super.setBackground(background);
    }


    @Override
    public void setBackgroundDrawable(Drawable background) {
        // A non-null drawable is wrapped once on its way in; null passes straight through so the
        // background can be cleared.
        super.setBackgroundDrawable(background != null ? new StateColorDrawable(background) : null);
    }

    public void setFont(FontStyle fontStyle) {
        // The style's ordinal is the key passed to the typeface cache.
        setTypeface(TypefaceCache.INSTANCE.getTypeface(context, fontStyle.ordinal()), Typeface.NORMAL);
    }

    public void setPreImeListener(OnBackPreImeListener preImeListener) {
        this.preImeListener = preImeListener;
    }


    public interface OnBackPreImeListener {
        void onBackPreIme();
    }
}
