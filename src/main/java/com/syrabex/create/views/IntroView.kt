package com.syrabex.create.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.syrabex.create.models.Translations
import com.syrabex.create.mvvm.interfaces.IntroCallBack
import com.syrabex.create.mvvm.util.ContentfulUtil

/**
 * The intro shown on the splash or after login: the configured intro pages one at a time (title
 * and description), with Skip on every page, Next to the following page and Get started on the
 * last one. Skip and Get started are reported to the callback.
 */
class IntroView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private var callBack: IntroCallBack? = null
    private var page = 0
    private val title = TextView(context)
    private val description = TextView(context)
    private val skip = Button(context)
    private val next = Button(context)

    init {
        val column = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
        }
        title.textSize = 22f
        description.textSize = 16f
        column.addView(title)
        column.addView(description)
        val buttons = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
        buttons.addView(skip)
        buttons.addView(next)
        column.addView(buttons)
        addView(column, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        skip.setOnClickListener { callBack?.onSkipClicked() }
        next.setOnClickListener {
            if (page < pageCount() - 1) {
                page++
                showPage()
            } else {
                callBack?.onGetStartClicked()
            }
        }
    }

    /**
     * Shows the intro from its first page and reports to introCallBack.
     */
    fun setIntro(introCallBack: IntroCallBack, context: Context, introView: View) {
        callBack = introCallBack
        page = 0
        introView.visibility = View.VISIBLE
        skip.text = Translations.translate(Translations.LABEL_INTRO_SKIP)
        showPage()
    }

    private fun pageCount(): Int = ContentfulUtil.featureIntro?.items?.size ?: 0

    private fun showPage() {
        val fields = ContentfulUtil.featureIntro?.items?.getOrNull(page)?.fields
        title.text = fields?.title
        description.text = fields?.description
        next.text = Translations.translate(
            if (page < pageCount() - 1) Translations.LABEL_INTRO_NEXT else Translations.LABEL_INTRO_GET_STARTED
        )
    }
}
