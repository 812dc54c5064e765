/*
 * Content callback that emits the https-prefix warning only when urlValid is false. For a valid
 * URL, or when the flags and composer.x() lead to composer.L(), it emits nothing.
 */
package app.ui;

import H.V0_2;

public final class UrlWarningLambda implements u3.e_2 {
    public final boolean urlValid;

    public UrlWarningLambda(boolean z) {
        this.urlValid = z;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        K.p_2 composer = (K.p_2) obj;
        if ((((Number) obj2).intValue() & 3) == 2 && composer.x()) {
            composer.L();
        } else if (!this.urlValid) {
            V0_2.b("Adresa musí začínať https://", null, 0L, 0L, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
        }
        return h3.m_2.a;
    }
}
