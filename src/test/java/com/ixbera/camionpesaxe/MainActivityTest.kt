package com.ixbera.camionpesaxe

import com.ixbera.camionpesaxe.ui.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun sinSesionAbreLogin() {
        val actividade = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val seguinte = shadowOf(actividade).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, seguinte.component?.className)
    }
}
