/*
 * Draws two parts of the player screen through one invoke, using four untyped slots whose meaning
 * depends on kind. For kind 0 the slots hold an update result, a context, a fallback click action
 * and a boolean state. The body then picks one button by update phase: an install-related button
 * when the result is Ready, a busy button while downloading or checking, and otherwise the
 * fallback action. For other kinds the slots hold a station list, the player UI snapshot, a
 * selection state and a coroutine scope holder, and the body emits one tab per station. Each click
 * lambda is remembered in its own group and rebuilt only when its inputs change.
 */
package app.ui;

import android.content.Context;

import app.playlist2.StationEntry;
import app.update.Checking;
import app.update.Downloading;
import app.update.Ready;
import app.update.UpdateResult;

import functions.Function0;
import functions.SuspendFunction2;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import lambdas.ContextLambda;
import lambdas.IntLambda;
import lambdas.TaggedLambda;

import material.ButtonKt;
import material.TabKt;

import runtime.Composer;
import runtime.Composers;
import runtime.EmptyMarker;
import runtime.MutableState;
import runtime.internal.ComposableLambda;
import runtime.internal.ComposableLambdaKt;

import selection.SelectionState;

import ui.Modifier;
import ui.ModifierCompanion;

import util.CoroutineScopeHolder;

import java.util.List;

public final class PlayerContent implements SuspendFunction2 {
    // 0: update action button; any other value: station tabs
    public final int kind;
    /**
     * Each branch casts the slots in place, so building an instance whose slot layout does not
     * match its kind fails with ClassCastException during composition.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public PlayerContent(Object obj, Object obj2, Object obj3, Object obj4, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.fourth = obj4;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                return updateActionButton((Composer) obj, ((Number) obj2).intValue());
            default:
                return stationTabs((Composer) obj, ((Number) obj2).intValue());
        }
    }

    private Unit updateActionButton(Composer composer, int i) {
        // Uses the same skip rule as the other bodies: low flag bits equal to 2 plus a skipping
        // composer keep the previous output.
        if ((i & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            final UpdateResult updateResult = (UpdateResult) this.first;
            EmptyMarker empty = Composers.Empty;
            if (updateResult instanceof Ready) {
                composer.startReplaceableGroup(1677705613);
                MutableState mutableState = (MutableState) this.fourth;
                final Context context = (Context) this.second;
                // The boolean in fourth chooses between two buttons. The installLabel button's
                // action captures both the context and the result, while the allowInstallLabel
                // button's action captures only the context.
                if (((Boolean) mutableState.getValue()).booleanValue()) {
                    composer.startReplaceableGroup(1677705986);
                    composer.startReplaceableGroup(1677706489);
                    // Both inputs are compared, so a new Ready result with an unchanged context
                    // still rebuilds the action.
                    boolean changed = composer.changed(context) | composer.changed(updateResult);
                    Object rememberedValue = composer.rememberedValue();
                    if (changed || rememberedValue == empty) {
                        rememberedValue = new ContextLambda(context, updateResult, 2);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    composer.endGroup(false);
                    ButtonKt.button((Function0) rememberedValue, null, false, null, null, null, null, ComposableSingletons$PlayerActivityKt.installLabel, composer, 805306368, 510);
                    composer.endGroup(false);
                } else {
                    composer.startReplaceableGroup(1677709674);
                    composer.startReplaceableGroup(1677710169);
                    boolean changed2 = composer.changed(context);
                    Object rememberedValue2 = composer.rememberedValue();
                    if (changed2 || rememberedValue2 == empty) {
                        rememberedValue2 = new TaggedLambda(6, context);
                        composer.updateRememberedValue(rememberedValue2);
                    }
                    composer.endGroup(false);
                    ButtonKt.button((Function0) rememberedValue2, null, false, null, null, null, null, ComposableSingletons$PlayerActivityKt.allowInstallLabel, composer, 805306368, 510);
                    composer.endGroup(false);
                }
                composer.endGroup(false);
            } else if ((updateResult instanceof Downloading) || Intrinsics.areEqual(updateResult, Checking.INSTANCE)) {
                composer.startReplaceableGroup(1677714660);
                composer.startReplaceableGroup(1677715147);
                // The busy action captures no inputs, so it is created on the first composition
                // and reused from then on.
                Object rememberedValue3 = composer.rememberedValue();
                if (rememberedValue3 == empty) {
                    rememberedValue3 = new IntLambda(7);
                    composer.updateRememberedValue(rememberedValue3);
                }
                composer.endGroup(false);
                ButtonKt.button((Function0) rememberedValue3, null, false, null, null, null, null, ComposableSingletons$PlayerActivityKt.busyLabel, composer, 805306758, 506);
                composer.endGroup(false);
            } else {
                // Any other result, for example Idle or Failed, uses the caller-supplied action in
                // third, with a label built from the result itself.
                composer.startReplaceableGroup(1677717406);
                ComposableLambda label = ComposableLambdaKt.composableLambda(-242950917, new ActionButtonContent(0, updateResult), composer);
                ButtonKt.button((Function0) this.third, null, false, null, null, null, null, label, composer, 805306368, 510);
                composer.endGroup(false);
            }
        }
        return Unit.INSTANCE;
    }

    private Unit stationTabs(Composer composer, int i) {
        if ((i & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            final List<StationEntry> list = (List) this.first;
            final PlayerUi playerUi = (PlayerUi) this.second;
            final SelectionState selectionState = (SelectionState) this.third;
            final CoroutineScopeHolder coroutineScopeHolder = (CoroutineScopeHolder) this.fourth;
            int i2 = 0;
            for (Object obj : list) {
                int i3 = i2 + 1;
                // The index can only go negative if the counter overflows past Integer.MAX_VALUE.
                // In that case the loop stops with an exception.
                if (i2 < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                final StationEntry stationEntry = (StationEntry) obj;
                // A tab shows the active station only when its group matches the player's group
                // and a station is set. For example, a matching groupId with a null stationId
                // gives false.
                boolean z = Intrinsics.areEqual(stationEntry.groupId, playerUi.groupId) && playerUi.stationId != null;
                // z2 is true for exactly the tab whose position equals the selected index.
                final boolean z2 = i2 == selectionState.getSelectedIndex();
                composer.startReplaceableGroup(1040301583);
                // The click lambda is keyed on the scope holder, the selection state and this
                // tab's index, so each position keeps its own remembered action.
                boolean changed = composer.changed(coroutineScopeHolder) | composer.changedOther(selectionState) | composer.changedInt(i2);
                Object rememberedValue = composer.rememberedValue();
                if (changed || rememberedValue == Composers.Empty) {
                    rememberedValue = new StationTabLambda(i2, coroutineScopeHolder, selectionState);
                    composer.updateRememberedValue(rememberedValue);
                }
                Function0 function0 = (Function0) rememberedValue;
                composer.endGroup(false);
                Modifier modifier = androidx.compose.foundation.layout.c_2.b(ModifierCompanion.INSTANCE, 56);
                TabKt.tab(24960, 0L, 0L, composer, ComposableLambdaKt.composableLambda(-983444802, new StationTabContent(stationEntry, z, i2, selectionState), composer), modifier, function0, z2, false);
                i2 = i3;
            }
        }
        return Unit.INSTANCE;
    }
}
