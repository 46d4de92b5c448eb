/*
 * Holds the overlay that lists recruitment results: an inflated layout with a close button, a
 * message text and a RecyclerView fed by one adapter. The constructor binds the views by hand and
 * builds WindowManager layout params, but it does not show anything. RecruitmentResultHandler
 * later resizes the params, adds the root to the window manager and calls onShow, while
 * CloseClickListener removes the root and calls onHide. The adapter and binding are created once
 * and reused for every capture.
 */
package app.floating;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.binding.ComponentFloatWindowBinding;
import app.characters.items.RecruitmentGroupItem;
import app.network.AppGlobals;
import app.support.BindingListAdapter;
import unnamed.UnitCallbackWithKind;
import xyz.selnevio.arknightstools.MainApplication;
import xyz.selnevio.arknightstools.R;

public final class FloatingWindow {
    /**
     * Runs after the root is added to the window manager; it starts as a placeholder callback
     * until the owner assigns another.
     */
    public Function0<Unit> onShow;
    public Function0<Unit> onHide;
    public final BindingListAdapter<RecruitmentGroupItem> adapter;
    public final View rootView;
    public final ComponentFloatWindowBinding binding;
    public final int width;
    public final int height;
    public final WindowManager.LayoutParams layoutParams;

    /**
     * Builds the overlay view and its default layout.
     */
    public FloatingWindow(Context context) {
        onShow = UnitCallbackWithKind.CALLBACK_THIRD;
        onHide = UnitCallbackWithKind.CALLBACK_SECOND;
        this.adapter = new BindingListAdapter<>(R.layout.item_recruited_characters_by_requirements, 3);
        rootView = AppGlobals.layoutInflater.inflate(R.layout.component_float_window, null, false);
        // missingId always names the view currently being looked up, so the exception below
        // reports the first view absent from the layout.
        int missingId = R.id.closeButton;
        AppCompatImageView closeButton = (AppCompatImageView) rootView.findViewById(R.id.closeButton);
        if (closeButton != null) {
            missingId = R.id.messageText;
            AppCompatTextView messageText = (AppCompatTextView) rootView.findViewById(R.id.messageText);
            if (messageText != null) {
                missingId = R.id.recyclerView;
                RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
                if (recyclerView != null) {
                    ComponentFloatWindowBinding floatWindowBinding =
                            new ComponentFloatWindowBinding((FrameLayout) rootView, closeButton, messageText, recyclerView);
                    closeButton.setOnClickListener(new CloseClickListener(this));
                    floatWindowBinding.recyclerView.setAdapter(this.adapter);
                    binding = floatWindowBinding;
                    // The default size is the full screen width by a third of the height, e.g. a
                    // 1080x2340 pixel screen gives 1080x780. The result handler overwrites width,
                    // height and gravity for the current orientation before each show.
                    Resources resources = MainApplication.getInstance().getResources();
                    width = resources.getDisplayMetrics().widthPixels;
                    Resources heightResources = MainApplication.getInstance().getResources();
                    height = heightResources.getDisplayMetrics().heightPixels / 3;
                    // From Android O on, overlay windows must use TYPE_APPLICATION_OVERLAY, while
                    // older releases use TYPE_PHONE. FLAG_NOT_FOCUSABLE keeps key input with the
                    // app underneath.
                    WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                            width,
                            height,
                            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                                    : WindowManager.LayoutParams.TYPE_PHONE,
                            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                            PixelFormat.TRANSLUCENT);
                    params.gravity = Gravity.BOTTOM;
                    params.windowAnimations = android.R.style.Animation_Translucent;
                    layoutParams = params;
                    return;
                }
            }
        }
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
