/*
 * Checks the shape model classes in app.core. A default model and an 8-pixel model count as round
 * rectangles, and the path provider draws the outline with arc operations at the corners. Models
 * built from styles or from an attribute set give the expected per-corner sizes and treatments.
 * The covers helper probes a path by intersecting it with one-pixel squares.
 */
package app.core

import android.graphics.Path
import android.graphics.RectF
import com.garlelio.mind.todo.list.daily.task.reminder.planner.R
import com.google.android.material.shape.AbsoluteCornerSize
import com.google.android.material.shape.RelativeCornerSize
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.AppStateRule

@RunWith(RobolectricTestRunner::class)
class ShapesTest {

    @get:Rule
    val app = AppStateRule()

    /**
     * A 1 by 1 square at left, top is intersected with the path; a non-empty result means the path
     * covers part of that pixel.
     */
    private fun covers(path: Path, left: Float, top: Float): Boolean {
        val probe = Path().apply { addRect(left, top, left + 1f, top + 1f, Path.Direction.CW) }
        probe.op(path, Path.Op.INTERSECT)
        return !probe.isEmpty
    }

    @Test
    fun defaultModelIsRoundRectAndAnEightPixelModelGivesARoundedOutline() {
        val model = ShapeAppearanceModel()
        assertTrue(model.isRoundRect(RectF(0f, 0f, 30f, 70f)))
        val rounded = model.withCornerSize(8f)
        assertTrue(rounded.isRoundRect(RectF(0f, 0f, 100f, 50f)))

        val path = Path()
        val state = ShapeState()
        // At scale 1 the corners stay at 8 pixels, and ShapeOwner stores the operations of every
        // corner and edge into state as the path is built.
        ShapePathProvider().calculatePath(rounded, 1f, RectF(0f, 0f, 100f, 50f), ShapeOwner(state), path)
        assertTrue((state.cornerSnapshots + state.edgeSnapshots).all { it is OperationSnapshot })
        assertTrue((state.cornerSnapshots[0] as OperationSnapshot).operations.any { it is ArcShadowOperation })
        val bounds = RectF()
        path.computeBounds(bounds, true)
        // Rounding to three decimals absorbs float error from the arcs; the outline still spans
        // the whole 100 by 50 rect.
        assertEquals(listOf(0f, 0f, 100f, 50f), listOf(bounds.left, bounds.top, bounds.right, bounds.bottom).map { Math.round(it * 1000) / 1000f })
        // The centre and the middles of the top and left edges lie inside the outline.
        assertTrue(covers(path, 49f, 24f))
        assertTrue(covers(path, 50f, 0f))
        assertTrue(covers(path, 0f, 24f))
        // The corner pixels fall outside an 8-pixel arc. For the pixel at 0,0, even its far point
        // 1,1 is about 9.9 from the arc centre 8,8, which is beyond the radius.
        for ((x, y) in listOf(0f to 0f, 99f to 0f, 99f to 49f, 0f to 49f)) {
            assertFalse("corner at $x,$y", covers(path, x, y))
        }
    }

    @Test
    fun attributesGiveAbsoluteAndRelativeSizesPerCornerAndTheCutFamily() {
        val context = RuntimeEnvironment.getApplication()
        val default = AbsoluteCornerSize(3f)
        // The default of 3 never shows here, since these styles between them set all four corners.
        val small = ShapeAppearanceModel.createFromAttributes(context,
            R.style.ShapeAppearance_MaterialComponents_SmallComponent, R.style.ShapeAppearanceOverlay_MaterialComponents_BottomSheet, default)
        assertEquals(AbsoluteCornerSize(4f), small.topLeftCornerSize)
        assertEquals(AbsoluteCornerSize(4f), small.topRightCornerSize)
        assertEquals(AbsoluteCornerSize(0f), small.bottomRightCornerSize)
        assertEquals(AbsoluteCornerSize(0f), small.bottomLeftCornerSize)
        assertTrue(small.topLeftCorner is RoundedCornerTreatment)

        // Style 0 means no base style, so only the overlay's bottom-right cut applies. Corners it
        // leaves unset get the default size 3 and the rounded family.
        val cut = ShapeAppearanceModel.createFromAttributes(context, 0, R.style.ShapeAppearanceOverlay_BottomRightCut, default)
        assertTrue(cut.bottomRightCorner is CutCornerTreatment)
        assertTrue(cut.topLeftCorner is RoundedCornerTreatment)
        assertEquals(default, cut.topLeftCornerSize)

        val attributes = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.shapeAppearance, "@style/ShapeAppearance.MaterialComponents.SmallComponent")
            .addAttribute(R.attr.shapeAppearanceOverlay, "@style/ShapeAppearanceOverlay.MaterialComponents.Chip")
            .build()
        // A relative size of 0.5 on this 100 by 50 rect is 25, half of its 50-pixel height, so the
        // pill shape still counts as a round rect.
        val chip = ShapeAppearanceModel(ShapeAppearanceModel.createFromAttributeSet(context, attributes, 0, 0))
        assertEquals(RelativeCornerSize(0.5f), chip.topLeftCornerSize)
        assertEquals(25f, chip.bottomRightCornerSize.getCornerSize(RectF(0f, 0f, 100f, 50f)))
        assertTrue(chip.isRoundRect(RectF(0f, 0f, 100f, 50f)))
    }
}
