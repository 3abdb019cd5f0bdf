/*
 * Lays out the sub effects of a combo VTEffect as Lottie views inside a FrameLayout. init stores
 * the effect and the target view, and after 100 ms initView adds one LottieAnimationViewEx per sub
 * effect. For each one, parseDrawingInfo turns the drawingInfo offsets, sizes and alignments into
 * a pixel position and size. calcRealW and calcRealH resolve the sizes, and isRatio decides
 * whether a value is a fraction of the view or a dp amount. Fractions are taken of the view's
 * current width and height, so a view not yet laid out gives zero positions and sizes.
 */
package zenrira.com.livekara.liveroom.room

import android.os.Handler
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import zenrira.com.livekara.model.data.entity.VTEffect
import zenrira.com.livekara.model.data.entity.VTEffectManager
import zenrira.com.livekara.model.data.utils.VTDictionary
import zenrira.com.livekara.utils.LottieAnimationViewEx
import zenrira.com.livekara.utils.ViewUtils
import zenrira.com.livekara.xlib.xUtils

class RoomEffectCombo {
    /**
     * Assigned only by init for a combo effect; reading view or effect before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var view : View
    lateinit var effect : VTEffect
    var info : VTDictionary? = null
    var repeatCnt = 1
    companion object {
        const val kDrawX = "x"
        const val kDrawY = "y"
        const val kDrawW = "width"
        const val kDrawH = "height"
        const val kAlignX = "align_x"
        const val kAlignY = "align_y"
        /**
         * Alignment codes shared by both axes: 0 is LEFT or TOP, 1 is RIGHT or BOTTOM, and 2 is
         * CENTER.
         */
        const val LEFT = 0
        const val RIGHT = 1
        const val CENTER = 2
        const val TOP = 0
        const val BOTTOM = 1
        /**
         * A width or height equal to this value is derived from the other dimension through the
         * effect's aspect ratio.
         */
        const val INFINITY = 100000.0F
    }

    fun init(effect : VTEffect, toView : View, repeatCnt : Int) {
        if(!effect.isComboEffect) {
            xUtils.trace("----------not a combo effect------------")
            return
        }

        this.effect = effect
        this.view = toView
        this.repeatCnt = repeatCnt
        // Handler() binds to the calling thread's Looper, so initView, which reads the view's
        // size, runs on that thread 100 ms later.
        Handler().postDelayed({ initView() }, 100)
    }


    private fun initView() {
        val e = effect.subEffect
        // Throws ClassCastException if the target is not a FrameLayout; xy is reused and fully
        // overwritten for each sub effect.
        val vg = view as FrameLayout
        val xy = FloatArray(4)

        for(effect in e) {
            // A null sub effect throws NullPointerException here.
            this.parseDrawingInfo(effect!!, xy)
            val ex = LottieAnimationViewEx(view.context)
            vg.addView(ex)
            // Width and height are truncated to whole pixels, while x and y keep their fractional
            // values.
            ex.layoutParams = FrameLayout.LayoutParams(xy[2].toInt(), xy[3].toInt())
            ex.x = xy[0]
            ex.y = xy[1]

            ex.scaleType = ImageView.ScaleType.CENTER_CROP
            VTEffectManager.renderEffect(vg.context, effect, ex, true)
        }
    }

    private fun toPixels(v : Float) : Float {
            return ViewUtils.dpToPx(v).toFloat()
    }

    private fun parseDrawingInfo(e: VTEffect, xy: FloatArray) {
        val dic = e.drawingInfo
        val dx = dic.objectForKeyAsFloat(kDrawX)
        val dy = dic.objectForKeyAsFloat(kDrawY)
        val dw = dic.objectForKeyAsFloat(kDrawW)
        val dh = dic.objectForKeyAsFloat(kDrawH)
        val ax = dic.objectForKeyAsInt(kAlignX)
        val ay = dic.objectForKeyAsInt(kAlignY)

        var tw : Float
        var th : Float
        val vw = view.width
        val vh = view.height
        var tx = 0.0F
        var ty = 0.0F

        when(ax) {
            LEFT -> {
                // An offset in (0, 1] is a fraction of the view; any other value is dp, so dx 16
                // becomes dpToPx(16) from the left edge.
                tx = if(this.isRatio(dx)) (dx * vw) else this.toPixels(dx)
            }
            RIGHT -> {
                if(this.isRatio(dx)) {
                    // RIGHT measures from the right edge, so tx is the anchor for the effect's
                    // right side; vw 1000 and dx 0.1 give 900.
                    tx = vw * (1.0F - dx)
                }
                else {
                    tx = vw - this.toPixels(dx)
                }
            }
            CENTER -> {
                // CENTER ignores dx; this anchor is replaced once the width is known.
                tx = vw / 2.0F
            }
            else -> {}
        }

        when(ay) {
            TOP -> {
                ty = if(this.isRatio(dy)) (dy * vh) else this.toPixels(dy)
            }
            BOTTOM -> {
                ty = if(this.isRatio(dy)) (vh * (1.0F - dy)) else (vh - this.toPixels(dy))
            }
            CENTER -> {
                ty = vh / 2.0F
            }
            else -> {}
        }

        //realize w and h
        val effectH = e.HeightOfView.toFloat()
        val effectW = e.WidthOfView.toFloat()
        var rw0 = effectW
        var rh0 = effectH
        // A zero effect size falls back to the view size, which keeps the aspect ratios below
        // defined.
        if(rw0 == 0.0F) {
            rw0 = view.width.toFloat()
        }
        if(rh0 == 0.0F) {
            rh0 = view.height.toFloat()
        }
        val whr = rw0 / rh0
        val hwr = rh0 / rw0

        // With dw equal to INFINITY, the width follows the height; th 200 with a 300x150 effect
        // gives tw 400.
        if(dw == INFINITY) {
            th = calcRealH(ay, ty, dh)
            tw = th * whr
        } else {
            tw= calcRealW(ax, tx, dw)
        }

        // anchor x before it is shifted to the drawing position
        val startX = tx
        when(ax) {
            LEFT -> {

            }
            RIGHT -> {
                // Moves x from the anchor to the left edge; anchor 900 and tw 450 make the effect
                // span 450 to 900.
                tx -= tw
            }
            CENTER -> {
                // Centres the effect horizontally; vw 1000 and tw 300 give tx 350.
                tx = (vw - tw) / 2.0F
            }
            else -> {}
        }
        if(dh == INFINITY) {
            // Uses the unshifted anchor so that a RIGHT ratio width matches the one computed
            // above.
            th = calcRealW(ax, startX, dw) * hwr
        } else {
            th= calcRealH(ay, ty, dh)
        }

        when(ay) {
            TOP -> {

            }
            BOTTOM -> {
                // Moves y from the anchor to the top edge, so the effect's bottom sits on the
                // anchor.
                ty -= th
            }
            CENTER -> {
                ty = (vh - th) / 2.0F
            }
            else -> {}
        }

        //drawing position x
        xy[0] = tx
        //drawing position y
        xy[1] = ty
        //width
        xy[2] = tw
        //height
        xy[3] = th
    }

    /**
     * A ratio dh is a fraction of the space below a TOP anchor, of the space above a BOTTOM
     * anchor, or of the full height for CENTER (2); vh 2000, BOTTOM anchor 1800 and dh 0.5 give
     * 900. Non-ratio values are dp, and other alignments give 0 for ratios.
     */
    private fun calcRealH(ay: Int, y: Float, dh: Float) : Float {
        var th = 0.0F
        if(this.isRatio(dh)) {
            when(ay) {
                TOP -> {
                    th= dh * (view.height - y)
                }
                BOTTOM -> {
                    th= y * dh
                }
                2 -> {
                    th= view.height * dh
                }
                else -> {}
            }
        } else {
            th= this.toPixels(dh)
        }
        return th
    }

    /**
     * A ratio dw is a fraction of the space right of a LEFT anchor, of the space left of a RIGHT
     * anchor, or of the full width for CENTER; a RIGHT anchor of 900 and dw 0.5 give 450.
     * Non-ratio values are dp.
     */
    private fun calcRealW(ax: Int, x: Float, dw: Float) : Float {
        var tw = 0.0F
        if(this.isRatio(dw)) {
            when(ax) {
                LEFT -> {
                    tw = dw * (view.width - x)
                }
                RIGHT -> {
                    tw = dw * x
                }
                CENTER -> {
                    tw = view.width * dw
                }
                else -> {}
            }
        } else {
            tw = this.toPixels(dw)
        }
        return tw
    }

    /**
     * Exactly 1.0 counts as a ratio meaning the full span, while 0 and negative values are treated
     * as dp.
     */
    private fun isRatio(v: Float) : Boolean = (v > 0) && (v <= 1.0)

}
