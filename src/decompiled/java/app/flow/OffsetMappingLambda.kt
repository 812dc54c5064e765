/*
 * Packs eleven one-argument behaviours into one function class, and invoke picks a behaviour by
 * the index field. Indices 0–3 only cast their argument and return Unit, so an argument of the
 * wrong type throws ClassCastException. Indices 4–9 read an EditSelection and build a
 * DeleteSurroundingCommand that counts characters before or after the low 32 bits of the packed
 * selection. Indices 5–9 return null when no boundary offset is found. The last branch turns a
 * two-element list into a ScrollerPosition, and the companion holds one shared instance per index.
 */
package app.flow

import editing.DeleteSurroundingCommand
import editing.EditBuffer
import field.EditSelection
import gestures.Orientation
import graphics.DrawScope
import kotlin.jvm.internal.Lambda
import text.LayoutResult
import text.Ranges

class OffsetMappingLambda(arity: Int, val index: Int) : Lambda<Any?>(arity), (Any?) -> Any? {
    /**
     * Any index outside 0–9 falls to the last branch, so an unexpected index is treated as a
     * scroll mapping.
     */
    override fun invoke(p1: Any?): Any? = when (index) {
        0 -> {                 // NO_OP_MAPPING
            p1 as LayoutResult
            Unit
        }
        1 -> {                 // IDENTITY_MAPPING
            p1 as DrawScope
            Unit
        }
        2 -> {                 // OFFSET_FORWARD_MAPPING
            p1 as DrawScope
            Unit
        }
        3 -> {                 // OFFSET_BACKWARD_MAPPING
            p1 as EditBuffer
            Unit
        }
        4 -> {                 // START_OFFSET_MAPPING
            val state = p1 as EditSelection
            // 选区打包值的低 32 位
            val end = (state.selection and 0xffffffffL).toInt()
            // The count before the cursor is end minus the preceding boundary, so end 7 with
            // boundary 5 gives DeleteSurroundingCommand(2, 0). This branch has no null or -1
            // check.
            DeleteSurroundingCommand(end - precedingBoundary(state.content.text, end), 0)
        }
        5 -> {                 // END_OFFSET_MAPPING
            val state = p1 as EditSelection
            val next = followingBoundary(state.content.text, (state.selection and 0xffffffffL).toInt())
            // When followingBoundary returns -1 the branch yields null; otherwise low bits 3 and
            // next 6 give DeleteSurroundingCommand(0, 3).
            if (next != -1) {
                DeleteSurroundingCommand(0, next - (state.selection and 0xffffffffL).toInt())
            } else {
                null
            }
        }
        6 -> {                 // LINE_START_MAPPING
            val state = p1 as EditSelection
            val offset = state.previousWordOffset()
            if (offset != null) {
                // An offset of 2 with a selection end of 9 gives DeleteSurroundingCommand(7, 0).
                DeleteSurroundingCommand((state.selection and 0xffffffffL).toInt() - offset, 0)
            } else {
                null
            }
        }
        7 -> {                 // LINE_END_MAPPING
            val state = p1 as EditSelection
            val offset = state.nextWordOffset()
            if (offset != null) {
                DeleteSurroundingCommand(0, offset - (state.selection and 0xffffffffL).toInt())
            } else {
                null
            }
        }
        8 -> {                 // WORD_BOUNDARY_MAPPING
            val state = p1 as EditSelection
            val layout = state.layout
            val offset = if (layout != null) {
                val mapping = state.mapping
                // Takes the larger selection end, maps it into transformed coordinates to find its
                // line, and maps that line's start back to original offsets. Without a layout the
                // offset stays null and no command is built.
                mapping.toOriginal(layout.lineStart(layout.lineOf(mapping.toTransformed(Ranges.max(state.selection)))))
            } else {
                null
            }
            if (offset != null) {
                DeleteSurroundingCommand((state.selection and 0xffffffffL).toInt() - offset, 0)
            } else {
                null
            }
        }
        9 -> {                 // PARAGRAPH_MAPPING
            val state = p1 as EditSelection
            val offset = state.lineEndOffset()
            if (offset != null) {
                DeleteSurroundingCommand(0, offset - (state.selection and 0xffffffffL).toInt())
            } else {
                null
            }
        }
        else -> {              // SCROLL_MAPPING
            val list = p1 as List<*>
            // list[0] must be a Float and list[1] a Boolean, and true selects Vertical.
            val orientation = if (list[1] as Boolean) Orientation.Vertical else Orientation.Horizontal
            ScrollerPosition(orientation, list[0] as Float)
        }
    }

    /**
     * Every shared instance has arity 1, and each one's index matches one branch of invoke.
     */
    companion object {
        @JvmField
        val NO_OP_MAPPING: OffsetMappingLambda = OffsetMappingLambda(1, 0)
        @JvmField
        val IDENTITY_MAPPING: OffsetMappingLambda = OffsetMappingLambda(1, 1)
        @JvmField
        val OFFSET_FORWARD_MAPPING: OffsetMappingLambda = OffsetMappingLambda(1, 2)
        @JvmField
        val OFFSET_BACKWARD_MAPPING: OffsetMappingLambda = OffsetMappingLambda(1, 3)
        @JvmField
        val START_OFFSET_MAPPING: OffsetMappingLambda = OffsetMappingLambda(1, 4)
        @JvmField
        val END_OFFSET_MAPPING: OffsetMappingLambda = OffsetMappingLambda(1, 5)
        @JvmField
        val LINE_START_MAPPING: OffsetMappingLambda = OffsetMappingLambda(1, 6)
        @JvmField
        val LINE_END_MAPPING: OffsetMappingLambda = OffsetMappingLambda(1, 7)
        @JvmField
        val WORD_BOUNDARY_MAPPING: OffsetMappingLambda = OffsetMappingLambda(1, 8)
        @JvmField
        val PARAGRAPH_MAPPING: OffsetMappingLambda = OffsetMappingLambda(1, 9)
        @JvmField
        val SCROLL_MAPPING: OffsetMappingLambda = OffsetMappingLambda(1, 10)
    }
}
