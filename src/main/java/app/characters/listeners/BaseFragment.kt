package app.characters.listeners

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import io.reactivex.rxjava3.disposables.Disposable
import xyz.selnevio.arknightstools.R

abstract class BaseFragment : Fragment() {

    var disposable: Disposable? = null
    var networkErrorToast: Toast? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

    }

    override fun onDestroy() {
        super.onDestroy()
        disposable?.dispose()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        networkErrorToast?.cancel()
    }

    /**
     * Keeps the last toast so onDestroyView() can cancel it. Only the most recent toast is tracked,
     * so earlier ones are not cancelled.
     */
    fun showNetworkError() {
        val toast = Toast.makeText(context, R.string.network_error_message, Toast.LENGTH_SHORT)
        toast.show()
        networkErrorToast = toast
    }
}
