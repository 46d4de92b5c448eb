/*
 * Base activity that applies the app theme and lets content extend under a transparent status bar
 * that has dark icons.
 */
package app.support

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import xyz.selnevio.arknightstools.R

abstract class BaseActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTheme(R.style.Theme_MyApplication)

        // The last step ORs the light-status-bar flag into the current value so the layout flags
        // set earlier are kept; a plain assignment would clear them.
        window.apply {
            // 清除FLAG_TRANSLUCENT_STATUS flag
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            // 让内容布局延伸到状态栏下方
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            // 由窗口绘制系统栏背景
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // 设置状态栏颜色
            statusBarColor = Color.TRANSPARENT

            // 修改状态栏字体颜色
            decorView.systemUiVisibility = decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }

}
