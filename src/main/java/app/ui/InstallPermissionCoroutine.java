package app.ui;

import android.content.Context;

/**
 * Coroutine body that refreshes whether the app may request package installs, for example after
 * returning from system settings.
 */
public final class InstallPermissionCoroutine extends n3.i_2 implements u3.e_2 {
    public final Context context;
    public final K.a0_2 canInstallState;

    public InstallPermissionCoroutine(Context context, K.a0_2 mutableState, l3.c_2 continuation) {
        this.context = context;
        this.canInstallState = mutableState;
        super(2, continuation);
    }

    @Override
    public final l3.c_2 h(Object obj, l3.c_2 continuation) {
        return new InstallPermissionCoroutine(this.context, this.canInstallState, continuation);
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        InstallPermissionCoroutine installPermissionCoroutine = (InstallPermissionCoroutine) h((C3.v_2) obj, (l3.c_2) obj2);
        h3.m_2 unit = h3.m_2.a;
        installPermissionCoroutine.k(unit);
        return unit;
    }

    @Override
    public final Object k(Object obj) {
        // Rethrows a failure passed in from a previous step before doing any work.
        x3.a_2.W(obj);
        // Reading UpdateManager.scope ensures that class is initialised before the check.
        H3.c_2 scope = app.update.UpdateManager.scope;
        Context context = this.context;
        v3.j_2.e(context, "context");
        // canRequestPackageInstalls exists only on API 26 and later.
        this.canInstallState.setValue(Boolean.valueOf(context.getPackageManager().canRequestPackageInstalls()));
        return h3.m_2.a;
    }
}
