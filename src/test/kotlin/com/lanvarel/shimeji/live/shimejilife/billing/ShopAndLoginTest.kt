/*
 * Runs the shop and sign-in screens under Robolectric, with purchases recorded on BillingClient as
 * the store's state and FirebaseAuth as the account state. host places a fragment in a bare themed
 * AppCompatActivity, and until polls the main looper while Room answers on other threads. The shop
 * tests read the subscription titles and the buttons' listeners and alpha. The sign-in test goes
 * through MainActivity's navigation, the chooser's activity result and Firebase.
 */
package com.lanvarel.shimeji.live.shimejilife.billing

import com.lanvarel.shimeji.live.shimejilife.start.navController
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.lanvarel.shimeji.live.shimejilife.MainActivity
import android.app.Activity
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.google.android.gms.auth.api.signin.SignInActivity
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.lanvarel.shimeji.live.shimejilife.R
import com.lanvarel.shimeji.live.shimejilife.ui.billing.ui.ShopFragment
import com.lanvarel.shimeji.live.shimejilife.ui.login.CoinViewModel
import com.lanvarel.shimeji.live.shimejilife.ui.login.LoginFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ShopAndLoginTest {

    @After
    fun tearDown() {
        // Purchases recorded through BillingClient.recordPurchase are cleared, so a subscription
        // held in one test does not reach the next; stopping Koin does the same for its modules.
        BillingClient.clearRecordedPurchases()
        stopKoin()
    }

    private fun host(fragment: Fragment): AppCompatActivity {
        // The theme is set before setup, so the fragment's layout inflates with the app's theme
        // attributes.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        // commitNow attaches the fragment synchronously, so its view exists when host returns.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return activity
    }

    /** Room answers on its own threads: let the main looper run until the screen shows [done]. */
    private fun until(done: () -> Boolean) {
        // The deadline is five seconds. Each round sleeps 20 ms, then runs queued main-looper
        // work, and the loop stops as soon as done holds; the final assert fails the test on
        // timeout.
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(done())
    }

    @Test
    fun shopListsBothSubscriptionsAndAPurchaseEndsUnpaid() {
        val shop = ShopFragment()
        val view = host(shop).window.decorView
        val button = view.findViewById<TextView>(R.id.button)!!
        // Both conditions must hold: the yearly title has text and the buy button has been given
        // its listener.
        until { view.findViewById<TextView>(R.id.titleYear)!!.text.isNotEmpty() && button.hasOnClickListeners() }
        assertEquals("Monthly subscription", view.findViewById<TextView>(R.id.titleMonth)!!.text.toString())

        // Idle, sleep 200 ms and idle again, so work posted from other threads during the purchase
        // flow is run on the main looper before the checks.
        button.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()
        // the stand-in ends the flow unpaid: still not gold, both buttons still buy
        assertNull(ShadowToast.getLatestToast())
        assertTrue(button.hasOnClickListeners())
        assertEquals(1f, button.alpha)
    }

    @Test
    fun aSubscriptionHeldByTheStoreMakesTheShopRefuseToSellAgain() {
        // A subscription with product id subanual is recorded before the shop opens, so it is
        // already held when the shop first loads.
        BillingClient.recordPurchase(Purchase("{\"productId\":\"subanual\",\"purchaseToken\":\"t1\"}", "sig"), BillingClient.SkuType.SUBS)
        val view = host(ShopFragment()).window.decorView
        val button2 = view.findViewById<TextView>(R.id.button2)!!
        // Alpha 0.5 on the second button marks the refusal; the test then expects no listener on
        // it and a toast naming the active subscription.
        until { button2.alpha == 0.5f }
        assertFalse(button2.hasOnClickListeners())
        assertEquals("You already have an active subscription", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun signInSignsOutFirstAndTheChosenAccountIsSignedInThroughMainActivityOrACancelShowsTheFailure() {
        // An account is signed in first, so the test can check that pressing the login button
        // signs it out before the chooser opens.
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("token", null))
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.navController().navigate(R.id.loginFragment)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.findViewById<TextView>(R.id.loginText)!!.text.isNotBlank())
        activity.findViewById<TextView>(R.id.loginButton)!!.performClick()

        assertNull(FirebaseAuth.getInstance().currentUser)
        // The click must start SignInActivity for a result under request code 1339.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(1339, started.requestCode)
        assertEquals(SignInActivity::class.java.name, started.intent.component?.className)
        // no account chosen: the chooser ends cancelled and MainActivity tells the sign-in failed
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null)
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.sign_in_failed), ShadowToast.getTextOfLatestToast())
        assertNull(FirebaseAuth.getInstance().currentUser)
        // the chooser's answer reaches MainActivity.onActivityResult, which signs the account in to Firebase
        val chooser = Robolectric.buildActivity(SignInActivity::class.java, started.intent).setup().get()
        // The chooser's result code and intent are handed to MainActivity unchanged, and the
        // signed-in Firebase user must carry the chosen account's id and email.
        shadowOf(activity).receiveResult(started.intent, shadowOf(chooser).resultCode, shadowOf(chooser).resultIntent)
        val account = GoogleSignIn.getSignedInAccountFromIntent(shadowOf(chooser).resultIntent).result
        assertEquals(account.id to account.email, FirebaseAuth.getInstance().currentUser!!.run { uid to email })
    }
}
