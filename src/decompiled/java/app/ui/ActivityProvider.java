/*
 * Supplies one of several activity-bound objects through a single invoke, chosen by the kind code
 * given at construction. Kinds 0 to 3 return the view-model store, the view-model store owner, the
 * default factory, or a new S_2 built from the application, the activity and its intent extras.
 * Kind 4 calls reportFullyDrawn, and kind 5 passes a kind-4 instance to a ReportProvider along
 * with the activity's reportOwner. Any other kind builds a back callback and, on SDK 33 and above,
 * registers it with the activity's back dispatcher on the main thread.
 */
package app.ui;

import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import activity.BackCallback;
import activity.BackRegistration;
import activity.ReportOwner;
import activity.ReportProvider;

import androidx.lifecycle.S_2;
import androidx.lifecycle.W_2;

import functions.Function0;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import lambdas.ArgLambda;
import lambdas.PostLambda;

import sk.pelverio.radiohub.ui.MainActivity;

public final class ActivityProvider extends Lambda implements Function0 {
    /**
     * Selects the branch of invoke. Values 0 to 5 each have their own case, and every other value
     * falls to the back-callback branch.
     */
    public final int kind;
    public final MainActivity activity;

    public ActivityProvider(MainActivity mainActivity, int i) {
        super(0);
        this.kind = i;
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return (W_2) this.activity.viewModelStoreLazy.getValue();
            case 1:
                return this.activity.getViewModelStoreOwner();
            case 2:
                return this.activity.getDefaultViewModelProviderFactory();
            case 3:
                MainActivity mainActivity = this.activity;
                Application application = mainActivity.getApplication();
                // getIntent may return null, so in that case the extras fall back to null instead
                // of failing.
                Bundle bundle = mainActivity.getIntent() != null ? mainActivity.getIntent().getExtras() : null;
                return new S_2(application, mainActivity, bundle);
            case 4:
                this.activity.reportFullyDrawn();
                return Unit.INSTANCE;
            case 5:
                MainActivity mainActivity2 = this.activity;
                // A new kind-4 provider is handed over as the action, so reportFullyDrawn runs
                // only when that object is invoked, not here.
                ActivityProvider reportFullyDrawn = new ActivityProvider(mainActivity2, 4);
                ReportOwner reportOwner = mainActivity2.reportOwner;
                return new ReportProvider(reportOwner, reportFullyDrawn);
            default:
                MainActivity mainActivity3 = this.activity;
                BackCallback backCallback = new BackCallback(new ArgLambda(12, mainActivity3));
                // Below SDK 33 the callback is still created and returned, but it is never
                // registered with the dispatcher.
                if (Build.VERSION.SDK_INT >= 33) {
                    // addCallback is called directly only on the main looper. From any other
                    // thread the registration is posted to the main thread, so it may happen after
                    // this call has already returned the callback.
                    if (!Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
                        Looper mainLooper = Looper.getMainLooper();
                        new Handler(mainLooper).post(new PostLambda(mainActivity3, backCallback, 10));
                    } else {
                        BackRegistration backRegistration = new BackRegistration(backCallback, mainActivity3);
                        mainActivity3.backDispatcher.addCallback(backRegistration);
                    }
                }
                return backCallback;
        }
    }
}
