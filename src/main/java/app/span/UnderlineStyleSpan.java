package app.span;

import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

import java.lang.reflect.Method;

/**
 * Character style that underlines text in a chosen colour; it changes only appearance, so text
 * layout is not remeasured when it is applied.
 */
public final class UnderlineStyleSpan extends CharacterStyle implements UpdateAppearance {
    public final int underlineColor;

    public UnderlineStyleSpan(int underlineColor) {
        this.underlineColor = underlineColor;
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        // setUnderlineText(int color, float thickness) is not public, so it is reached through reflection;
        // a plain underline is drawn when it is unavailable.
        try {
            Method setUnderlineTextMethod = TextPaint.class.getMethod(
                    "setUnderlineText",
                    Integer.TYPE,
                    Float.TYPE
            );
            // Thickness is in pixels.
            final float thickness = 4f;
            setUnderlineTextMethod.invoke(textPaint, underlineColor, thickness);
        } catch (final Exception exception) {
            // Any reflection failure, whether the method is missing, not accessible or throws,
            // falls back to a default underline without the colour.
            textPaint.setUnderlineText(true);
        }
    }
}
