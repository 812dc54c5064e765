/*
 * Builds one fixed set of color values once, at class load, and wraps content in a themed call
 * that uses it. The static block passes fifteen literal longs through d0.K_2.d and reads twenty
 * values from J.a_2, then hands all of them in a fixed order to the H.s_2 constructor.
 * ThemedContent passes that object, the content and the composer to H.J_2.a. Afterwards it stores
 * a B3.o_2, built from the same flags and content, on the scope returned by composer.r().
 */
package app.ui;

import K.S0;
import K.p0_2;

public abstract class AppTheme {
    public static final H.s_2 appColors;

    static {
        long color1 = d0.K_2.d(4294948685L);
        long color2 = d0.K_2.d(4281014016L);
        long color3 = d0.K_2.d(4284234496L);
        long color4 = d0.K_2.d(4294958515L);
        long color5 = d0.K_2.d(4287280376L);
        long color6 = d0.K_2.d(4279243028L);
        long color7 = d0.K_2.d(4293453539L);
        long color8 = d0.K_2.d(4279243028L);
        long color9 = d0.K_2.d(4293453539L);
        long color10 = d0.K_2.d(4280559147L);
        long color11 = d0.K_2.d(4291086028L);
        long color12 = d0.K_2.d(4279901216L);
        long color13 = d0.K_2.d(4280559147L);
        long color14 = d0.K_2.d(4281217078L);
        long color15 = d0.K_2.d(4294937216L);
        S0 localValues = H.u_2.a;
        long paletteC = J.a_2.c;
        long paletteG = J.a_2.g;
        long paletteN = J.a_2.n;
        long paletteH = J.a_2.h;
        long paletteS = J.a_2.s;
        long paletteI = J.a_2.i;
        long paletteT = J.a_2.t;
        long paletteJ = J.a_2.j;
        long paletteD = J.a_2.d;
        long paletteB = J.a_2.b;
        long paletteE = J.a_2.e;
        long paletteA = J.a_2.a;
        long paletteF = J.a_2.f;
        long paletteK = J.a_2.k;
        long paletteL = J.a_2.l;
        long paletteM = J.a_2.m;
        long paletteO = J.a_2.o;
        long paletteP = J.a_2.p;
        long paletteQ = J.a_2.q;
        long paletteR = J.a_2.r;
        // The 36 arguments are positional. color1 fills both the first and the twentieth slot, and
        // some literals repeat (color6 and color8, color7 and color9, color10 and color13), so
        // renaming or merging variables can quietly move a value into another slot.
        appColors = new H.s_2(color1, color2, color3, color4, paletteC, color5, paletteG, paletteN, paletteH, paletteS, paletteI, paletteT, paletteJ, color6, color7, color8, color9, color10, color11, color1, paletteD, paletteB, color15, paletteE, paletteA, paletteF, paletteK, paletteL, paletteM, paletteO, paletteR, color12, color13, color14, paletteP, paletteQ);
    }

    public static final void ThemedContent(S.a_2 content, K.p_2 composer, int changed) {
        composer.R(-2029231709);
        // H.J_2.a is skipped only when the low two bits of changed equal 2 and composer.x()
        // returns true. For example, changed 2 with x() true calls only composer.L(), while
        // changed 0 or 3 always draws.
        if ((changed & 3) == 2 && composer.x()) {
            composer.L();
        } else {
            H.J_2.a(appColors, null, null, content, composer, 3078);
        }
        // composer.r() can return null, and then nothing is stored. Otherwise its d field gets a
        // B3.o_2 holding changed, the constant 6 and the content.
        p0_2 scope = composer.r();
        if (scope != null) {
            scope.d = new B3.o_2(changed, 6, content);
        }
    }
}
