package app.characters.listeners

import android.os.Bundle
import android.view.View
import android.widget.Toast
import l.q.b.l_2
import n.a.a.c.b
import xyz.selnevio.arknightstools.R

abstract class BaseFragment : l_2() {

    var progressDialog: b? = null
    var networkErrorToast: Toast? = null

    override fun f0(view: View, savedInstanceState: Bundle?) {

    }

    override fun R() {
        super.R()
        progressDialog?.f()
    }

    override fun T() {
        super.T()
        networkErrorToast?.cancel()
    }

    /**
     * Keeps the last toast so T() can cancel it. Only the most recent toast is tracked, so earlier
     * ones are not cancelled.
     */
    fun showNetworkError() {
        val toast = Toast.makeText(k(), R.string.network_error_message, Toast.LENGTH_SHORT)
        toast.show()
        networkErrorToast = toast
    }
}
