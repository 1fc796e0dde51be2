/*
 * Chooses the first screen at launch. It initialises both managers, opens the dashboard only if
 * the session is logged in and its token is valid, and otherwise clears the session and opens
 * login; finish() keeps this screen out of the back stack.
 */
package com.ixbera.camionpesaxe

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.ixbera.camionpesaxe.ui.dashboard.DashboardActivity
import com.ixbera.camionpesaxe.ui.login.LoginActivity
import com.ixbera.camionpesaxe.utils.PrefsManager
import com.ixbera.camionpesaxe.utils.SessionManager

class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both managers are initialised with this context before any session query below uses
        // them.
        SessionManager.init(this)
        PrefsManager.init(this)

        val destination = if (SessionManager.isLoggedIn() && SessionManager.isTokenValid()) {
            DashboardActivity::class.java
        } else {
            // A session with a logged-in flag but an invalid token is wiped too, so login starts
            // clean.
            SessionManager.clearSession()
            LoginActivity::class.java
        }

        startActivity(Intent(this, destination))
        finish()
    }
}
