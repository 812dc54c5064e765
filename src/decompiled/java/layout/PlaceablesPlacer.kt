/*
 * Places each placeable inside the given scope, pairing it by index with its measurable and
 * passing the current layout direction plus values read from the offsets and owner.
 */
package layout

import androidx.compose.ui.layout.Placeable
import t0.G_2
import t0.J_2
import t0.O_2
import layout.n_2
import layout.q_2
import v3.s_2

class PlaceablesPlacer(
    val placeables: Array<Placeable>,
    val measurables: List<G_2>,
    val layoutDirectionSource: J_2,
    val xOffset: s_2,
    val yOffset: s_2,
    val layoutOwner: q_2,
) : Function1<O_2, Unit> {
    override fun invoke(scope: O_2) {
        // The same index reads measurables, so it must hold at least as many entries as
        // placeables.
        for (i in placeables.indices) {
            n_2.b(
                scope,
                placeables[i],
                measurables[i],
                layoutDirectionSource.layoutDirection,
                xOffset.j,
                yOffset.j,
                layoutOwner.a,
            )
        }
    }
}
