/*
 * Shows a page component's media items as an auto-scrolling hero carousel in a ViewPager2, with a
 * tab-strip indicator whose current tab fills a progress bar. bindComponent stores the component,
 * starts a performance trace and colours the circle indicator. getApiData then either renders
 * curated playlist entries directly, or shows three placeholder pages and asks MediaContentUtil
 * for the first ten items, which arrive through pageComponentItemCallback. initViewPager repeats
 * the items so the pager can loop, and the page-change callback jumps back to an inner copy
 * whenever scrolling settles near either end. Auto-scroll runs on aHandler and pauses after a
 * touch, then resumes after a separate delay; lifecycle, visibility and window-focus changes start
 * and stop it.
 */
package com.syrabex.create.mvvm.views.views

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.syrabex.create.CreateApp
import com.syrabex.create.mvvm.adapters.InfiniteRecyclerAdapter
import com.syrabex.create.mvvm.interfaces.MediaItemListener
import com.syrabex.create.mvvm.interfaces.PageComponentItemCallback
import com.syrabex.create.mvvm.rest.models.contentful.TagStyle
import com.syrabex.create.mvvm.util.DisplayUtil
import com.syrabex.create.mvvm.util.MediaContentUtil
import com.syrabex.create.mvvm.util.UrlUtil
import com.syrabex.create.mvvm.views.activities.HomeActivity
import com.syrabex.create.mvvm.views.fragments.PageFragment
import com.syrabex.create.mvvm.views.models.view.MediaItem
import com.syrabex.create.mvvm.views.models.view.PageComponent
import com.syrabex.create.mvvm.views.theme.ThemeEngine
import com.syrabex.create.mvvm.views.transformers.ZoomOutPageTransformer
import com.syrabex.create.utils.Logger
import com.syrabex.create.views.base.BaseActivity
import com.quanenia.dcn.R
import com.google.android.material.tabs.TabLayout
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
import kotlin.math.roundToInt

@SuppressLint("ViewConstructor")
class HeroSliderViewKotlin(
  context: Context,
  pageName: String?,
  private val loginCallback: PageFragment.LoginCallback
) : ComponentView(context) {

  /**
   * Set by bindComponent; most methods dereference it with !!, so they must run after binding.
   */
  private var mPageComponent: PageComponent? = null
  private var mPageName: String? = null
  /**
   * True from the first touch until autoScrollAfterInteraction runs. While set, auto-scroll does
   * not restart, page animations are skipped and the indicator shows static images instead of a
   * progress bar.
   */
  private var isViewPagerClicked = false
  private var mPager: ViewPager2? = null
  private var pagerIndicator: TabLayout
  private val mCircleIndicator: CircleIndicator
  /**
   * Becomes true only when a fetch result arrives. bindComponent starts a load only while it is
   * false.
   */
  private var loaded = false
  private val mediaContentUtil: MediaContentUtil
  var mediaItems: List<MediaItem>? = null

  /**
   * Index into the repeated list that the adapter holds, not into sampleList. Take it modulo
   * sampleList.size to get the item or tab index.
   */
  var currentPos = 0
  private var enableHotspotRotate = true
  private var showCircleIndicator = true
  private var hotspotRotateInterval = 5000L
  /**
   * Nulled on detach and recreated on attach. Every use goes through ?., so posting while detached
   * does nothing.
   */
  private var aHandler: Handler? = Handler(Looper.getMainLooper())
  private var isCuratedData = false
  private var listener: MediaItemListener? = null
  private var infiniteRecyclerAdapter: InfiniteRecyclerAdapter? = null
  private var infinitePageChangeCallback: ViewPager2.OnPageChangeCallback? = null
  private var heroRailLoadTrace: Trace? = null
  /**
   * The unrepeated items behind the pager. Every multiplier, initial-position and tab computation
   * is based on its size.
   */
  private var sampleList: MutableList<MediaItem> = mutableListOf()
  private var showItemTopLabel: Boolean? = false
  private var tagStyleList: List<TagStyle>? = null

  init {
    inflate(context, R.layout.partial_carousel, this)
    mPager = findViewById(R.id.carousel_pager)
    pagerIndicator = findViewById(R.id.pagerIndicator)
    mCircleIndicator = findViewById(R.id.indicator)
    mediaContentUtil = MediaContentUtil(getContext())

    mPageName = pageName
  }

  private fun calculatePadding() {
    mPager?.setPadding(200, 0, 200, 0)
  }

  private fun fadeOutTransformerAnimation() {
    val transformer = ZoomOutPageTransformer()
    mPager?.setPageTransformer { page: View, position: Float ->
      if (!isViewPagerClicked) {
        transformer.transformPage(page, position)
        page.animate().setInterpolator(AccelerateDecelerateInterpolator())
        ViewCompat.postInvalidateOnAnimation(mPager!!)
      }
    }

    mPager?.setOffscreenPageLimit(2)
    // Swiping is allowed only when autoScrollEnabled is true or absent from the dimensions.
    val isAutoScrollEnabled = mPageComponent?.dimensions?.autoScrollEnabled ?: true
    mPager?.isUserInputEnabled = isAutoScrollEnabled
  }

  private fun getApiData(firstTimeLoading: Boolean) {
    // For playlist type "other", stored entries are treated as curated data and shown without a
    // fetch. All other cases fetch page 1 with 10 items. On the first load, three null
    // placeholders are shown first as shimmer pages.
    if (mPageComponent!!.playlist != null) {
      if ("other".equals(mPageComponent!!.playlist!!.type, ignoreCase = true)) {
        if (mPageComponent!!.playlist!!.entries != null) {
          isCuratedData = true
          initHeroUi(mPageComponent!!.playlist!!.entries, true, false)
        } else {
          if (firstTimeLoading) {
            isCuratedData = false
            initHeroUi(
              mutableListOf<MediaItem?>(null, null, null),
              false,
              true
            )
          }
          mediaContentUtil.getGridListItems(
            mPageComponent!!.playlist!!, 1, 10, pageComponentItemCallback,
            mPageComponent!!
          )
        }
        // For the "other" type the trace stops here, even when a fetch has just been started and
        // its result has not yet arrived.
        stopTrace()
        return
      }
      if (firstTimeLoading) {
        isCuratedData = false
        initHeroUi(mutableListOf<MediaItem?>(null, null, null), false, true)
      }
      mediaContentUtil.getGridListItems(
        mPageComponent!!.playlist!!, 1, 10, pageComponentItemCallback,
        mPageComponent!!
      )
    }
  }

  /**
   * Handles fetch results. The pager is rebuilt only when the list differs (by equals) from the
   * one already shown, so a refetch with the same data keeps the current page. A null result goes
   * to initHeroUi with null, which hides the whole view.
   */
  private val pageComponentItemCallback: PageComponentItemCallback =
    PageComponentItemCallback { items, _ ->
      loaded = true
      stopTrace()
      if (items != null) {
        if (mediaItems != null) {
          if (mediaItems != items) {
            mediaItems = items
            initHeroUi(mediaItems, isCuratedData, false)
          }
        } else {
          mediaItems = items
          initHeroUi(mediaItems, isCuratedData, false)
        }
      } else {
        initHeroUi(null, isCuratedData, false)
      }
    }

  private fun getBottomShadowVisibility(): Boolean {
    return if (bottomShadowVisibility != null) {
      bottomShadowVisibility!!
    } else false
  }

  // Repeats the items so the pager can loop past either end
  private fun getExtendedList(sampleList: MutableList<MediaItem>): List<MediaItem> {
    // Example: 1 item gives 9 copies, 2 items give 6, 3 or 4 items give 3, and 5 or more give 2.
    // An empty list falls into the size < 5 branch and stays empty.
    return when {
      sampleList.size == 1 ->
        sampleList + sampleList + sampleList + sampleList + sampleList + sampleList + sampleList + sampleList + sampleList
      sampleList.size == 2 ->
        sampleList + sampleList + sampleList + sampleList + sampleList + sampleList
      sampleList.size < 5 ->
        sampleList + sampleList + sampleList
      else ->
        sampleList + sampleList
    }
  }

  /**
   * Must match the copy counts in getExtendedList, because the wrap-around arithmetic divides the
   * repeated size by this value to get back the real item count.
   */
  private fun getExtendedListMultiplier(): Int {
    return when {
      sampleList.size == 1 -> 9
      sampleList.size == 2 -> 6
      sampleList.size < 5 -> 3
      else -> 2
    }
  }

  private fun getExtendedListSize(): Int {
    return sampleList.size * getExtendedListMultiplier()
  }

  /**
   * Starting page inside the repeated list, away from both ends. One item starts at page 4, the
   * middle of 9 copies. Two items start at page 3 of 12. Larger lists start at the first item of
   * the second copy, for example page 5 for 5 items.
   */
  private fun getInitialPosition():Int{
    return when{
      sampleList.size == 1 -> 4
      sampleList.size == 2 -> 3
      else -> sampleList.size
    }
  }

  /**
   * Keeps only the first maxItems entries when the list is longer. Example: maxItems 3 on 5 items
   * gives items 0 to 2. A maxItems of zero or below gives an empty list. A null maxItems or an
   * empty list returns the input unchanged.
   */
  private fun getMediaItemsToShow(maxItems: Int?, dataList: List<MediaItem?>): List<MediaItem?> {
    if (maxItems == null || dataList.isEmpty()) {
      return dataList
    } else if (maxItems < dataList.size) {
      val items = java.util.ArrayList<MediaItem?>()
      for (index in 0 until maxItems) {
        items.add(dataList[index])
      }
      return items
    }
    return dataList
  }

  private fun initHeroUi(dataList: List<MediaItem?>?, isCurateData: Boolean, isShimmer: Boolean) {
    // Refreshed on every render, because onDetachedFromWindow clears the listener and no adapter
    // is built without one.
    if (context is MediaItemListener) {
      listener = (context as MediaItemListener)
    }
    var dataList = dataList
    if (dataList != null && mPageComponent != null) {
      dataList = getMediaItemsToShow(mPageComponent!!.maxItems, dataList)
    }
    // Visibility and height are set before the adapter, so an empty result collapses the view
    // instead of showing an empty pager.
    initPagerVisibility(dataList)
    initPagerHeight()
    if (isShimmer) {
      initShimmerViewPager(dataList, isCurateData)
    } else {
      initViewPager(dataList, isCurateData)
    }
  }

  private fun initPagerHeight() {
    val screenWidth = DisplayUtil.getScreenWidth(context)
    // Tablets use a wide banner: a 1000 px screen gives 400 px. Phones use a tall one: 1080 px
    // gives 1800 px. On Android R and newer in HomeActivity, the status bar height is added on
    // top.
    when {
      CreateApp.getInstance().isTablet -> {
        mPager?.layoutParams?.height = (screenWidth / 2.5).toInt()
      }
      Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && context is HomeActivity -> {
        mPager?.layoutParams?.height =
          (screenWidth / 0.6).toInt() + ((context as? BaseActivity)?.statusBarHeight ?: 0)
      }
      else -> mPager?.layoutParams?.height =
        (screenWidth / 0.6).toInt()
    }
  }

  private fun initPagerVisibility(dataList: List<MediaItem?>?) {
    if (dataList != null && dataList.isNotEmpty()) {
      visibility = VISIBLE
    } else {
      // Collapses the view to zero height as well as hiding it. When it has no layout params yet,
      // new ones are created with zero height.
      if (layoutParams == null) {
        layoutParams = LinearLayout.LayoutParams(FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0))
      } else {
        layoutParams!!.height = 0
      }
      visibility = GONE
    }
  }

  private fun initShimmerViewPager(dataList: List<MediaItem?>?, isCurateData: Boolean) {
    // The placeholder list holds nulls despite the cast. It is passed to the adapter without
    // repetition, so no looping happens during shimmer.
    sampleList = dataList as MutableList<MediaItem>
    // Clears the stroke on the previous adapter before it is replaced.
    infiniteRecyclerAdapter?.selectedStroke = -1

    // No adapter is created when listener is null, and the pager is then left with a null adapter.
    infiniteRecyclerAdapter = listener?.let {
      InfiniteRecyclerAdapter(
        context,
        mPager!!,
        resources,
        sampleList,
        true,
        it,
        mPageComponent!!.theme,
        mPageComponent!!.dimensions!!,
        isCurateData,
        null,
        null,
        loginCallback,
        null
      )
    }

    mPager?.adapter = infiniteRecyclerAdapter
    mPager?.setCurrentItem(1)
    fadeOutTransformerAnimation()

    infiniteRecyclerAdapter?.strokeEnabled = false
  }

  @SuppressLint("ClickableViewAccessibility")
  private fun initViewPager(dataList: List<MediaItem?>?, isCurateData: Boolean) {
    if (dataList != null && dataList.isNotEmpty()) {

      sampleList = dataList as MutableList<MediaItem>
      // Applies to the previous adapter, before the new one replaces it.
      infiniteRecyclerAdapter?.strokeEnabled = true

      infiniteRecyclerAdapter = listener?.let {
        // The adapter receives the repeated list, so every pager position and the value of
        // currentPos refer to that list.
        InfiniteRecyclerAdapter(
          context,
          mPager!!,
          resources,
          getExtendedList(sampleList),
          true,
          it,
          mPageComponent!!.theme,
          mPageComponent!!.dimensions!!,
          isCurateData,
          showItemTopLabel,
          tagStyleList,
          loginCallback,
          mPageComponent
        )
      }

      mPager?.adapter = infiniteRecyclerAdapter
      fadeOutTransformerAnimation()

      currentPos = getInitialPosition()
      // Jumps without animation, so the carousel opens already away from the ends of the repeated
      // list.
      mPager?.setCurrentItem(currentPos, false)


      infiniteRecyclerAdapter?.selectedStroke = getInitialPosition()

      // The loop callback is registered one second later through a new main-thread Handler, which
      // stopAutoScroll and onDetachedFromWindow do not cancel. It is given the size of the
      // repeated list.
      Handler(Looper.getMainLooper()).postDelayed({ onInfinitePageChangeCallback(getExtendedListSize()) },1000)

      // Both configured delays are written to companion fields, so a value set by one slider
      // applies to every instance.
      if (mPageComponent?.dimensions?.autoScrollEnabled == true) {
        if (mPageComponent?.dimensions?.autoscrollDelay != null) {
          AUTO_SCROLL_DELAY = mPageComponent?.dimensions?.autoscrollDelay!!
        }
        startAutoScroll()
      }

      if (mPageComponent?.dimensions?.autoScrollEnabled == true){
        if (mPageComponent?.dimensions?.autoscrollDelayAfterInteraction != null) {
          AUTO_SCROLL_DELAY_AFTER_INTERACTION = mPageComponent?.dimensions?.autoscrollDelayAfterInteraction!!
        }
        startAutoScroll()
      }

      if (mPageComponent?.dimensions?.showItemCountIndicator == true) {
        pagerIndicator.visibility = VISIBLE
        pagerIndicator.tabMode = TabLayout.MODE_FIXED
        selectedPagerTab(currentPos)
      } else {
        pagerIndicator.visibility = GONE
      }

      // Listens on the pager's inner child so that any touch marks an interaction and resets the
      // resume timer. Returning false lets the pager still handle the swipe.
      mPager?.getChildAt(0)?.setOnTouchListener { v, event ->
        isViewPagerClicked = true
        restartAutoScrollAfterInteraction()
        return@setOnTouchListener false
      }
    }
  }

  private fun initViewPagerAnimation() {
    val focusStyle = mPageComponent?.dimensions?.focusStyle
    // Only the "floatingFrame" style applies this. Neighbouring pages show through 15% side
    // padding with a 30 px gap, and are scaled vertically from 1.0 at the centre to 0.9 one page
    // away.
    if (focusStyle != null && focusStyle.isNotEmpty() && focusStyle[0] == "floatingFrame") {
      mPager?.clipToPadding = false
      mPager?.clipChildren = false
      mPager?.offscreenPageLimit = 4
      setDynamicPadding()

      val compositePageTransformer = CompositePageTransformer()
      compositePageTransformer.addTransformer(MarginPageTransformer(30))
      compositePageTransformer.addTransformer(ViewPager2.PageTransformer { page, position ->
        val scaleFactor = 0.1f
        val scale = 0.9f + (1 - Math.abs(position)) * scaleFactor
        page.scaleY = scale
      })

      mPager?.setPageTransformer(compositePageTransformer)
    }
  }

  private fun onInfinitePageChangeCallback(listSize: Int) {
    // Removes the previous callback so that rebuilding the pager does not stack several callbacks.
    infinitePageChangeCallback?.let { mPager?.unregisterOnPageChangeCallback(it) }
    mPager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
      override fun onPageScrollStateChanged(state: Int) {
        super.onPageScrollStateChanged(state)
        // The wrap happens only once scrolling has settled, and it is posted so the jump runs
        // after the pager finishes its own idle handling.
        if (state == ViewPager2.SCROLL_STATE_IDLE) {
          mPager?.post {
            // Near either end of the repeated list, jump to the same item in an inner copy
            if((currentPos >= 0) && (currentPos <3)){
              infiniteRecyclerAdapter?.updateListInterval(currentPos , getExtendedListMultiplier())
              // Example with 3 items, multiplier 3 and listSize 9: position 0 gets offset 1 and
              // goes to 3+1+2=6; position 1 gets offset 2 and goes to 7; position 2 gets offset 0
              // and goes to 5. Each target shows the same item, because 6%3=0, 7%3=1 and 5%3=2.
              currentPos = (listSize / getExtendedListMultiplier()) + getOffsetValue(currentPos ,listSize)+2
              mPager?.setCurrentItem(currentPos, false)
            }else if((currentPos >= listSize - 2) && (currentPos <= listSize)){
              infiniteRecyclerAdapter?.updateListInterval(currentPos , getExtendedListMultiplier())
              // Same example at the end: position 7 (offset -1) goes to 3*2-(-1+3)=4, and position
              // 8 (offset -2) goes to 6-1=5. Both keep the item index, since 7%3=4%3 and 8%3=5%3.
              // The check also admits currentPos equal to listSize.
              currentPos = (listSize / getExtendedListMultiplier()) * (getExtendedListMultiplier() - 1) - (getOffsetValue(currentPos ,listSize) + 3)
              mPager?.setCurrentItem(currentPos, false)
            }
            // After any settle, with or without a jump, the auto-scroll timer is reset and the
            // stroke and tabs are moved to the new page.
            restartAutoScroll()
            infiniteRecyclerAdapter?.showStroke(currentPos)
            selectedPagerTab(currentPos)
          }
        }
      }

      override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels)
        // currentPos follows the page reported while scrolling, so the idle handler and
        // autoScrollRunnable always read the latest position.
        if (position != currentPos) {
          currentPos = position
        }
      }

      override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        if (!isViewPagerClicked) {
          val mAnimation = AnimationUtils.loadAnimation(context, R.anim.hero_slider_anim)
          mPager?.startAnimation(mAnimation)
          ViewCompat.postInvalidateOnAnimation(mPager!!)
        }
      }
    }.also { infinitePageChangeCallback = it })
  }

  /**
   * Scales by the screen's horizontal dpi over 160. Example: xdpi 320 turns 110 dp into 220 px.
   */
  fun dpToPx(dp: Int): Int {
    val displayMetrics = context.resources.displayMetrics
    return (dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT)).roundToInt()
  }

  private fun restartAutoScrollAfterInteraction() {
    stopAutoScrollAfterInteraction()
    startAutoScrollAfterInteraction()

  }

  /**
   * Correction applied by the wrap jump. The last two positions give -1 and -2. Positions 0 and 1
   * depend on the multiplier: 2 and 3 for multiplier 2, 1 and 2 for multiplier 3, and 0 otherwise.
   * Every other position gives 0.
   */
  fun getOffsetValue(currentPos: Int , listSize: Int) = when (currentPos) {
    listSize-2 -> -1
    listSize-1 -> -2
    0 -> {
      when(getExtendedListMultiplier()){
        2 -> 2
        3 -> 1
        else -> 0
      }
    }
    1 -> {
      when(getExtendedListMultiplier()){
        2 -> 3
        3 -> 2
        else -> 0
      }
    }
    else -> 0
  }

  private fun selectedPagerTab(currentPos: Int) {
    if (sampleList.isNotEmpty()) {
      val listSize = sampleList.size
      // Tabs match the real items, so the repeated-list position is reduced modulo the item count.
      // With 3 items, page 7 selects tab 1.
      var position = currentPos % listSize
      // The whole strip is rebuilt on every call, so each tab's colours and sizes always match the
      // current position and interaction state.
      pagerIndicator.removeAllTabs()
      for (index in 0 until listSize) {
        if (index == position) {
          val tab = pagerIndicator.newTab()
          tab.setCustomView(R.layout.hero_slider_tab_layout_item)
          val progressBar = tab.customView?.findViewById<ProgressBar>(R.id.progressbar)
          val tabImage = tab.customView?.findViewById<ThemableImageView>(R.id.tabItem)
          progressBar?.progressTintList = ColorStateList.valueOf(ThemeEngine.getColor(
            mPageComponent?.theme?.compositeStyle?.sliderIndicator?.normal?.backgroundColor?.code))
          if(isViewPagerClicked) {
            setColorForProgressIndicator(tabImage , R.drawable.carousel_indicator_normal_selected,
                    mPageComponent?.theme?.compositeStyle?.sliderIndicator?.normal?.backgroundColor?.code)
          }else {
            // The progress bar lasts AUTO_SCROLL_DELAY in whole seconds, so 3000 ms gives 3 s and
            // 2500 ms is cut down to 2 s.
            progressBar?.let { startProgressBar(AUTO_SCROLL_DELAY.div(1000).toInt(), it) }
          }
          if(isViewPagerClicked) {
            progressBar?.visibility = View.GONE
            tabImage?.visibility = View.VISIBLE
          }else{
            progressBar?.visibility = View.VISIBLE
            tabImage?.visibility = View.GONE
          }
          pagerIndicator.addTab(tab)
        } else {
          val tab = pagerIndicator.newTab()
          tab.setCustomView(R.layout.hero_slider_tab_layout_item)
          val tabImage = tab.customView?.findViewById<ThemableImageView>(R.id.tabItem)
          val progressBar = tab.customView?.findViewById<ProgressBar>(R.id.progressbar)
          if(isViewPagerClicked) {
            setColorForProgressIndicator(tabImage , R.drawable.carousel_indicator_normal_nonselected,
              mPageComponent?.theme?.compositeStyle?.sliderIndicator?.selected?.backgroundColor?.code)
          }else {
            setColorForProgressIndicator(tabImage, R.drawable.carousel_indicator_selected,
              mPageComponent?.theme?.compositeStyle?.sliderIndicator?.normal?.backgroundColor?.code)
          }
          tabImage?.visibility = View.VISIBLE
          progressBar?.visibility = View.GONE
          pagerIndicator.addTab(tab)
        }
      }

      //add space in hero slider tab
      val slidingTabStrip = pagerIndicator.getChildAt(0) as ViewGroup
      // Custom sizes are applied only while not interacting. The current tab is 110 dp wide, or
      // 300 dp on tablets, and each other tab is 50 px with a 10 px start margin.
      if(!isViewPagerClicked) {
        for (i in 0 until slidingTabStrip.childCount) {
          val tabView = slidingTabStrip.getChildAt(i)
          val layoutParams = tabView.layoutParams as LinearLayout.LayoutParams
          layoutParams.weight = 0f
          layoutParams.marginEnd = 0
          if (isViewPagerClicked) {
            layoutParams.marginStart = 0
            layoutParams.width = 50
          } else {
            layoutParams.marginStart = 10
            if (i == position) {
              if (CreateApp.getInstance().isTablet) {
                layoutParams.width = dpToPx(300)
              } else {
                layoutParams.width = dpToPx(110)
              }
            } else {
              layoutParams.width = 50
            }
          }
          tabView.layoutParams = layoutParams
        }
      }
      pagerIndicator.requestLayout()
    }
  }

  private fun setColorForProgressIndicator(
    tabImage: ThemableImageView?, carouselIndicatorSelected: Int,
    color: String?
  ) {
    val drawable =
      ContextCompat.getDrawable(context, carouselIndicatorSelected)
    // For a layer list only the first layer is tinted. A plain gradient drawable is tinted
    // directly. Any other drawable type leaves the image unchanged.
    if (drawable is LayerDrawable) {
      val layerDrawable = drawable
      val innerDrawable = layerDrawable.getDrawable(0)
      if (innerDrawable is GradientDrawable) {
        val gradientDrawable = innerDrawable as GradientDrawable
        gradientDrawable.setColor(ThemeEngine.getColor(color))
      }
      tabImage?.setImageDrawable(layerDrawable)
    } else if (drawable is GradientDrawable) {
      drawable.setColor(
        ThemeEngine.getColor(
          color
        )
      )
      tabImage?.setImageDrawable(drawable)
    }
  }

  private fun setDynamicPadding() {
    val screenWidth: Int = DisplayUtil.getScreenWidth(context)
    // Example: a 1080 px screen gets 162 px of padding on each side.
    val dynamicPadding = (screenWidth * 0.15).toInt()
    mPager?.setPadding(dynamicPadding, 0, dynamicPadding, 0)
  }

  private fun startAutoScroll() {
    // Skipped while the user is interacting; autoScrollAfterInteraction restarts it once the
    // interaction delay has passed.
    if (!isViewPagerClicked) {
      if (mPageComponent?.dimensions?.autoScrollEnabled == true) {
        aHandler?.postDelayed(autoScrollRunnable, AUTO_SCROLL_DELAY)
      }
    }
  }

  private fun startAutoScrollAfterInteraction() {
    if (isViewPagerClicked) {
      aHandler?.postDelayed(autoScrollAfterInteraction, AUTO_SCROLL_DELAY_AFTER_INTERACTION)
    }
  }

  private fun startProgressBar(durationInSeconds: Int, progressBar: ProgressBar) {
    var durationInMillis = durationInSeconds * 1000L
    if(CreateApp.getInstance().isTablet) {
      durationInMillis = durationInMillis.plus(200)
    }
    // Ticks every 100 ms. Progress is the elapsed share of the duration in percent: 1500 ms left
    // of 3000 gives 50. Tablets add 200 ms to the duration.
    object : CountDownTimer(durationInMillis , 100){
      override fun onTick(millisUntilFinished: Long) {
        val progress = ((durationInMillis - millisUntilFinished) * 100 / durationInMillis).toInt()
        progressBar.setProgress(progress, true)
      }
      override fun onFinish() {
        progressBar.progress = 100
      }
    }.start()
  }

  private fun stopAutoScroll() {
    aHandler?.removeCallbacks(autoScrollRunnable)
  }

  private fun stopAutoScrollAfterInteraction() {
    aHandler?.removeCallbacks(autoScrollAfterInteraction)
  }

  private fun stopTrace() {
    // Stops the trace at most once, because it is nulled afterwards. Later calls do nothing.
    if (heroRailLoadTrace != null) {
      heroRailLoadTrace?.stop()
      heroRailLoadTrace = null
    }
  }

  /**
   * Advances one page with animation and reschedules itself. The idle callback handles the wrap
   * when the end of the repeated list is reached.
   */
  private val autoScrollRunnable = Runnable {
    mPager?.setCurrentItem((currentPos + 1), true)
    startAutoScroll()
  }

  private val autoScrollAfterInteraction = Runnable {
    // Ends the interaction state first, so the following tab rebuild shows the progress bar again
    // and restartAutoScroll is no longer blocked.
    isViewPagerClicked = false
    infiniteRecyclerAdapter?.showStroke(currentPos)
    selectedPagerTab(currentPos)
    restartAutoScroll()
  }

  override fun bindComponent(component: PageComponent) {
    mPageComponent = component
    // A component without identifierExt is stored but otherwise ignored: no trace, styling or load
    // takes place.
    if (component != null && component.identifierExt != null) {
      if (mPageName != null) {
        // The trace is started only when a page name was given. It is stopped by stopTrace when
        // data arrives, the view pauses or the "other" branch returns.
        heroRailLoadTrace =
          FirebasePerformance.getInstance().newTrace(mPageName + "_carousel_load")
        heroRailLoadTrace?.putAttribute("carouselId",
          mPageComponent!!.identifierExt
        )
        heroRailLoadTrace?.putAttribute(
          "sessionId",
          UrlUtil.generateRandomUuid()
        )
        heroRailLoadTrace?.start()
      }
      Logger.e("carousel_load_hero")
      // Values missing from the dimensions keep their current settings.
      mPageComponent!!.dimensions?.let { dimensions ->
        hotspotRotateInterval = dimensions.autoscrollDelay
        enableHotspotRotate = dimensions.autoScrollEnabled ?: enableHotspotRotate
        showCircleIndicator = dimensions.showItemCountIndicator ?: showCircleIndicator
      }
      tagStyleList = mPageComponent?.tagConfiguration
      showItemTopLabel = mPageComponent?.theme?.compositeStyle?.showItemTopLabel
      val indicatorSizeWidth = resources.getDimensionPixelSize(R.dimen.carousel_indicator_width)
      val indicatorSizeHeight = resources.getDimensionPixelSize(R.dimen.carousel_indicator_height)
      var selectedBackgroundColor: Int
      var normalBackgroundColor: Int
      // Colours missing from the component's slider indicator fall back to the app's local theme
      // primary-button colours.
      if (mPageComponent!!.theme.compositeStyle.sliderIndicator?.selected != null) {
        selectedBackgroundColor = ThemeEngine.getColor(mPageComponent!!.theme.compositeStyle.sliderIndicator.selected.backgroundColor.code)
      } else {
        selectedBackgroundColor = ThemeEngine.getColor(ThemeEngine.getInstance().localTheme.compositeStyle.primaryButton.selected.backgroundColor.code)
      }
      if (mPageComponent!!.theme.compositeStyle.sliderIndicator?.normal != null) {
        normalBackgroundColor = ThemeEngine.getColor(mPageComponent!!.theme.compositeStyle.sliderIndicator.normal.backgroundColor.code)
      } else {
        normalBackgroundColor = ThemeEngine.getColor(ThemeEngine.getInstance().localTheme.compositeStyle.primaryButton.normal.backgroundColor.code)
      }
      mCircleIndicator.configureIndicator(
        indicatorSizeWidth, indicatorSizeHeight, -1, R.animator.no_animator, 0,
        selectedBackgroundColor,
        normalBackgroundColor
      )
      // INVISIBLE rather than GONE, so the indicator keeps its space in the layout.
      mCircleIndicator.setVisibility(if (showCircleIndicator) VISIBLE else INVISIBLE)

      // Loads only until a fetch result has set loaded. The curated path does not set it, so
      // binding again renders the entries again.
      if (!loaded) {
        getApiData(true)
      }
    }
  }

  private var topShadowVisibility: Boolean? = null
  private var bottomShadowVisibility: Boolean? = null
  private fun setShadowVisibility(): Boolean {
    return if (topShadowVisibility != null) {
      topShadowVisibility!!
    } else false
  }

  fun setShadowVisibility(showTopShadow: Boolean?, showBottomShadow: Boolean?) {
    topShadowVisibility = showTopShadow
    bottomShadowVisibility = showBottomShadow
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    if (aHandler == null) {
      aHandler = Handler(Looper.getMainLooper())
    }
    if (context is MediaItemListener) {
      listener = context as MediaItemListener
    } else {
      // The host context must implement MediaItemListener, because adapters are built only when a
      // listener exists.
      throw IllegalStateException("Host activity must implement OnItemOpenListener!")
    }
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    stopAutoScroll()
    stopAutoScrollAfterInteraction()
    // Clearing the handler turns later auto-scroll posts into no-ops until the view is attached
    // again.
    aHandler = null
    listener = null
  }

  override fun onPause() {
    stopAutoScroll()
    stopAutoScrollAfterInteraction()
    stopTrace()
  }

  override fun onResume() {
    // Also rebuilds the tab strip, so the progress bar restarts from zero whenever the view
    // resumes.
    startAutoScroll()
    if (mPageComponent?.dimensions?.showItemCountIndicator == true) {
      pagerIndicator.visibility = VISIBLE
      pagerIndicator.tabMode = TabLayout.MODE_FIXED
      selectedPagerTab(currentPos)
    } else {
      pagerIndicator.visibility = GONE
    }
  }

  override fun onVisibilityChanged(changedView: View, visibility: Int) {
    super.onVisibilityChanged(changedView, visibility)
    if (visibility == VISIBLE) {
      onResume()
      // Refetches once items have been shown, passing false so the shimmer placeholders are not
      // shown again.
      if (mediaItems != null) {
        getApiData(false)
      }
    } else {
      onPause()
    }
  }

  override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
    super.onWindowFocusChanged(hasWindowFocus)
    if (hasWindowFocus) {
      onResume()
    } else {
      onPause()
    }
  }

  fun restartAutoScroll() {
    stopAutoScroll()
    startAutoScroll()
  }

  fun selectTab() {
    if(CreateApp.getInstance().isTablet){
      // On tablets currentPos is passed to getTabAt as it is. On phones it is reduced modulo the
      // item count first. getTabAt returns null for an index past the tab count, and then nothing
      // is selected.
      val tabAt = pagerIndicator.getTabAt(currentPos)
      if(tabAt != null){
        tabAt.select()
      }
    } else{
      val position = currentPos % sampleList.size
      val tabAt = pagerIndicator.getTabAt(position)
      if(tabAt != null){
        tabAt.select()
      }
    }
  }

  companion object {
    /**
     * Shared by every instance. initViewPager overwrites them from the bound component's
     * dimensions.
     */
    private var AUTO_SCROLL_DELAY = 3000L
    private var AUTO_SCROLL_DELAY_AFTER_INTERACTION = 5000L
  }
}
