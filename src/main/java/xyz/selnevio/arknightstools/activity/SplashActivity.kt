package xyz.selnevio.arknightstools.activity

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import app.common.core.util.applySchedulers
import app.network.ApiProvider
import app.recognition.loadAppConfig
import app.recognition.saveAppConfig
import app.recognition.saveCharacters
import app.recognition.saveRecruitmentRequirement
import app.support.BaseActivity
import io.reactivex.rxjava3.disposables.Disposable
import timber.log.Timber
import unnamed.StoreOpenClickListener
import xyz.selnevio.arknightstools.R

/**
 * Launcher: loads the app config, holds back versions older than its minimum with the update
 * dialog, then saves the characters and recruitment requirements that the other screens read
 * without network, and opens the main screen.
 */
class SplashActivity : BaseActivity() {
    /**
     * Holds whichever request is running: loadData replaces the config request with the data
     * chain, so onDestroy disposes the current one.
     */
    private var disposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        disposable = ApiProvider.api.getAppConfig()
            .applySchedulers()
            .subscribe({ response ->
                response.body()?.let { saveAppConfig(it.result) }
                checkVersion()
            }) {
                // When the host cannot be reached, the saved config decides.
                Timber.w(it)
                checkVersion()
            }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops a pending request so its callbacks never show a dialog or start an activity from a
        // destroyed screen.
        disposable?.dispose()
    }

    @Suppress("DEPRECATION")
    private fun checkVersion() {
        // The Int versionCode is what gets compared with the config minimum. For example, 12
        // against a minimum of 15 shows the dialog, and 15 passes.
        val versionCode = packageManager.getPackageInfo(packageName, 0).versionCode
        if (versionCode < loadAppConfig().allowedMinimumVersionCode) {
            // Both buttons finish this activity, so the app cannot be used until it is updated.
            AlertDialog.Builder(this)
                .setMessage(R.string.dialog_update_message)
                .setCancelable(false)
                .setPositiveButton(R.string.dialog_button_update, StoreOpenClickListener(0, this))
                .setNegativeButton(R.string.dialog_button_close, StoreOpenClickListener(1, this))
                .show()
        } else {
            loadData()
        }
    }

    private fun loadData() {
        // The requirements are only requested after the characters arrive. If the characters
        // request fails, the requirements are not requested and the error branch runs.
        disposable = ApiProvider.api.getCharacters()
            .doOnNext { response -> response.body()?.let { saveCharacters(it.result) } }
            .flatMap { ApiProvider.api.getRecruitmentRequirement() }
            .doOnNext { response -> response.body()?.let { saveRecruitmentRequirement(it.result) } }
            .applySchedulers()
            .subscribe({ openMain() }) {
                // Without network the screens go on with the data saved last time.
                Timber.e(it)
                Toast.makeText(this, R.string.network_error_message, Toast.LENGTH_SHORT).show()
                // A failed load still opens the main screen; the toast is the only sign of it.
                openMain()
            }
    }

    private fun openMain() {
        startActivity(Intent(this, MainActivity::class.java))
        // Finishing here keeps Back on the main screen from returning to the splash.
        finish()
    }
}
