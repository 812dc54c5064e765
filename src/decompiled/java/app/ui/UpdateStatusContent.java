/*
 * Renders the update panel body as one clickable column. It shows, in order, an optional mandatory
 * notice naming the new version, the changelog when it is not empty, the download size when known,
 * and then a status area driven by the current update result. Downloading shows a determinate bar
 * when progress is known and an indeterminate one otherwise. Checking shows a fixed message,
 * Failed shows its own message in the error colour, Ready shows a hint only while unknownSources
 * is false, Idle adds nothing, and any other result type throws.
 */
package app.ui;

import app.update.Checking;
import app.update.Downloading;
import app.update.Failed;
import app.update.Idle;
import app.update.Ready;
import app.update.UpdateInfo;
import app.update.UpdateResult;

import errors.UnhandledStateException;

import foundation.ClickableKt;

import functions.Function0;
import functions.SuspendFunction2;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import lambdas.TaggedLambda;

import layout.Arrangement;
import layout.ColumnKt;
import layout.MeasurePolicy;
import layout.SpacerKt;

import material.ColorScheme;
import material.LocalColorSchemeKt;
import material.LocalTypographyKt;
import material.ProgressIndicatorKt;
import material.TextKt;
import material.Typography;

import runtime.ComposablesKt;
import runtime.Composer;
import runtime.Composers;
import runtime.CompositionLocal;
import runtime.CompositionLocalMap;
import runtime.MutableState;

import support.ObjectUtils;

import text.TextStyle;

import ui.Alignment;
import ui.ComposedModifierKt;
import ui.Modifier;
import ui.ModifierCompanion;
import ui.node.ComposeUiNodeSetters;
import ui.node.NodeConstructor;
import ui.node.NodeSetter;

public final class UpdateStatusContent implements SuspendFunction2 {
    public final UpdateInfo updateInfo;
    public final UpdateResult status;
    /**
     * Read only by the Ready branch. A false value adds the hint text there.
     */
    public final MutableState unknownSources;

    public UpdateStatusContent(UpdateInfo updateInfo, UpdateResult updateResult, MutableState mutableState) {
        this.updateInfo = updateInfo;
        this.status = updateResult;
        this.unknownSources = mutableState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            ModifierCompanion companion = ModifierCompanion.INSTANCE;
            // The whole column is clickable with a remembered interaction state.
            Modifier clickableModifier = ClickableKt.clickable(companion, ClickableKt.rememberState(composer));
            // Top arrangement with start alignment, so children stack from the top and line up on
            // the start edge.
            MeasurePolicy columnMeasurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0);
            int compoundKeyHash = composer.compoundKeyHash;
            CompositionLocalMap currentCompositionLocals = composer.currentCompositionLocals();
            Modifier materialize = ComposedModifierKt.materialize(composer, clickableModifier);
            NodeConstructor constructor = ComposeUiNodeSetters.Constructor;
            // Emits the column layout node inline: create it when inserting, otherwise reuse the
            // existing node, then apply policy, locals, key hash and modifier in that order.
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            ComposablesKt.set(composer, columnMeasurePolicy, ComposeUiNodeSetters.SetMeasurePolicy);
            ComposablesKt.set(composer, currentCompositionLocals, ComposeUiNodeSetters.SetResolvedCompositionLocals);
            NodeSetter setCompositeKeyHash = ComposeUiNodeSetters.SetCompositeKeyHash;
            // The key hash is written only for a newly inserted node or when it differs from the
            // remembered value, so an unchanged hash is not set again.
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), compoundKeyHash)) {
                ObjectUtils.applyCompositeKeyHash(compoundKeyHash, composer, compoundKeyHash, setCompositeKeyHash);
            }
            ComposablesKt.set(composer, materialize, ComposeUiNodeSetters.SetModifier);
            // Each optional section has its own replaceable group with a fixed key, so showing or
            // hiding one section leaves the other sections' slots untouched.
            composer.startReplaceableGroup(-991550744);
            UpdateInfo updateInfo = this.updateInfo;
            if (updateInfo.mandatory) {
                // The notice text is the fixed prefix, then versionName, then a final period.
                TextKt.text(ObjectUtils.buildString(new StringBuilder("Táto verzia už nie je podporovaná. Pred ďalším používaním je potrebné aktualizovať na "),
                        updateInfo.versionName, "."), null, 0L, 0L, null, 0L, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                SpacerKt.spacer(composer, androidx.compose.foundation.layout.c_2.b(companion, 8));
            }
            composer.endGroup(false);
            composer.startReplaceableGroup(-991543033);
            // An empty changelog drops both the heading and the body. A non-empty one draws the
            // heading in titleStyle and the text in bodyStyle.
            if (updateInfo.changelog.length() > 0) {
                CompositionLocal localTypography = LocalTypographyKt.LocalTypography;
                TextKt.text("Čo je nové:", null, 0L, 0L, null, 0L, 0L, 0, false, 0, 0, ((Typography) composer.consume(localTypography)).titleStyle, composer, 6, 0, 65534);
                TextStyle bodyStyle = ((Typography) composer.consume(localTypography)).bodyStyle;
                TextKt.text(updateInfo.changelog, null, 0L, 0L, null, 0L, 0L, 0, false, 0, 0, bodyStyle, composer, 0, 0, 65534);
            }
            composer.endGroup(false);
            composer.startReplaceableGroup(-991534983);
            String sizeText = updateInfo.sizeText;
            // A null sizeText hides the line. Otherwise the value follows a fixed label, with
            // padding from the b_2 modifier.
            if (sizeText != null) {
                TextStyle labelStyle = ((Typography) composer.consume(LocalTypographyKt.LocalTypography)).labelStyle;
                TextKt.text("Veľkosť: " + sizeText, androidx.compose.foundation.layout.b_2.k(companion, 0.0f, 8, 0.0f, 13), 0L, 0L, null, 0L, 0L, 0, false, 0, 0, labelStyle, composer, 48, 0, 65532);
            }
            composer.endGroup(false);
            SpacerKt.spacer(composer, androidx.compose.foundation.layout.c_2.b(companion, 12));
            UpdateResult updateResult = this.status;
            if (updateResult instanceof Downloading) {
                composer.startReplaceableGroup(-672571754);
                TextKt.text("Sťahujem…", null, 0L, 0L, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                // A non-null progress selects the determinate bar. Its value is supplied through a
                // lambda that is remembered and rebuilt only when the Downloading result is no
                // longer equal to the last one.
                if (((Downloading) updateResult).progress != null) {
                    composer.startReplaceableGroup(-991524219);
                    composer.startReplaceableGroup(-991523171);
                    boolean changed = composer.changed(updateResult);
                    Object rememberedValue = composer.rememberedValue();
                    if (changed || rememberedValue == Composers.Empty) {
                        rememberedValue = new TaggedLambda(7, updateResult);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    composer.endGroup(false);
                    ProgressIndicatorKt.progressIndicator((Function0) rememberedValue, androidx.compose.foundation.layout.c_2.a, 0L, 0L, 0, 0.0f, null, composer, 48);
                    composer.endGroup(false);
                } else {
                    composer.startReplaceableGroup(-991520328);
                    ProgressIndicatorKt.indeterminateIndicator(androidx.compose.foundation.layout.c_2.a, 0L, 0L, 0, 0.0f, composer, 6);
                    composer.endGroup(false);
                }
                composer.endGroup(false);
            } else if (Intrinsics.areEqual(updateResult, Checking.INSTANCE)) {
                composer.startReplaceableGroup(-991516727);
                TextKt.text("Overujem stiahnutý súbor…", null, 0L, 0L, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                composer.endGroup(false);
            } else if (updateResult instanceof Failed) {
                composer.startReplaceableGroup(-991514265);
                TextKt.text(((Failed) updateResult).message, null, ((ColorScheme) composer.consume(LocalColorSchemeKt.LocalColorScheme)).error, 0L, null, 0L, 0L, 0, false, 0, 0, null, composer, 0, 0, 131066);
                composer.endGroup(false);
            } else if (updateResult instanceof Ready) {
                composer.startReplaceableGroup(-672059510);
                // Once unknownSources becomes true, the Ready branch still opens and closes its
                // group but draws nothing.
                if (!((Boolean) this.unknownSources.getValue()).booleanValue()) {
                    TextKt.text("Android sa raz op\u00fdta, \u010di smie RadioHub in\u0161talova\u0165 aktualiz\u00e1cie. V nasleduj\u00facej obrazovke zapnite \u201ePovoli\u0165 z tohto zdroja\u201c a vr\u00e1\u0165te sa sp\u00e4\u0165.",
                            null, 0L, 0L, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                }
                composer.endGroup(false);
            } else if (Intrinsics.areEqual(updateResult, Idle.INSTANCE)) {
                // Idle still opens and closes a keyed group, which keeps the group structure
                // parallel to the other branches.
                composer.startReplaceableGroup(-991500020);
                composer.endGroup(false);
            } else {
                // An unknown result type closes its group first and then throws
                // UnhandledStateException, which aborts this composition pass.
                composer.startReplaceableGroup(-991528491);
                composer.endGroup(false);
                throw new UnhandledStateException();
            }
            // Closes the column node started by startReusableNode above.
            composer.endGroup(true);
        }
        return Unit.INSTANCE;
    }
}
