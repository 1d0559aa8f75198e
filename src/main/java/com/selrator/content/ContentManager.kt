package com.selrator.content

import android.text.Html
import android.text.TextUtils
import com.dorbeza.LatApp
import com.dorbeza.content.LatArticleFactory
import com.dorbeza.content.LatMenuFactory
import com.dorbeza.content.LatPageFactory
import com.selrator.cache.CacheManager
import com.selrator.content.tasks.TaskProcessor
import com.selrator.mainmenu.SectionsMenuManager
import com.selrator.sync.SyncSettings
import com.evrerel.flagship.features.articles.Article415Error
import com.evrerel.flagship.features.articles.ArticleManager
import com.evrerel.flagship.features.articles.models.ArticleModel
import com.evrerel.flagship.features.articles.models.BylineModel
import com.evrerel.flagship.features.articles.models.KickerModel
import com.evrerel.flagship.features.articles.models.MediaItem
import com.evrerel.flagship.features.articles.models.TextItem
import com.evrerel.flagship.features.articles.models.UserArticleStatus
import com.evrerel.flagship.features.sections.PageManager
import com.evrerel.flagship.features.sections.model.Section
import com.evrerel.flagship.json.NativeContent
import com.evrerel.flagship.json.mapper.UserArticleStatusMapper
import com.evrerel.view.menu.MenuItem
import com.lorvalor.android.volley.toolbox.AnimatedImageLoader
import rx.Observable
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.functions.Func1
import rx.functions.FuncN
import rx.internal.operators.EmptyObservableHolder
import rx.internal.operators.OnSubscribeFromIterable
import rx.internal.operators.OperatorOnErrorResumeNextViaFunction
import rx.internal.schedulers.ExecutorScheduler
import rx.internal.util.ScalarSynchronousObservable
import rx.subjects.BehaviorSubject
import rx.subjects.PublishSubject
import java.util.ArrayList
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

/**
 * The ContentManager binds the page, article and menu related manager responsibilities together
 * under one object.
 *
 * Content updates are pushed onto a single thread worker pool (a queue), so that they happen
 * sequentially.
 */
open class ContentManager(
  val app: LatApp,
  val cacheManager: CacheManager,
  val pageFactory: LatPageFactory,
  val articleFactory: LatArticleFactory,
  val menuFactory: LatMenuFactory,
  val environment: ContentManagerEnvironment,
  val imageLoader: AnimatedImageLoader,
  val syncSettings: SyncSettings) : PageManager, ArticleManager, SectionsMenuManager {

  /** Emits whether any tracked operation is currently running. */
  val loadingState: BehaviorSubject<Boolean> = BehaviorSubject.B<Boolean>(false, true)

  /**
   * Counts overlapping operations so loadingState stays true until the last one ends. Two
   * overlapping starts give 1 then 2 (true, true), then ends give 1 then 0 (true, false).
   */
  val trackListener = object : TrackingOperator.TrackListener {
    private val activeCount = AtomicInteger(0)

    override fun a(trackId: String) {
      loadingState.onNext(activeCount.incrementAndGet() > 0)

      onTrackingStarted(trackId)
    }

    override fun b(trackId: String) {
      loadingState.onNext(activeCount.decrementAndGet() > 0)

      onTrackingEnded(trackId)
    }
  }

  val taskProcessor = TaskProcessor(trackListener)

  /**
   * Volatile because it is compared on whichever thread subscribes. No thread id is negative, so
   * while it is -1 no caller matches it and every call is re-posted to executor.
   */
  @Volatile
  var ownerThreadId: Long = -1

  /** Queue of tasks for updating the backing cache for the content. */
  val executor: ExecutorService = Executors.newSingleThreadExecutor(
    ThreadFactory{ r -> ExecutorThread(this, r) })
  /**
   * Wraps the single-thread executor so Rx work can be queued onto that one thread.
   */
  val scheduler = ExecutorScheduler(executor)

  /** Maximum number of pixels of either the screen height or width. */
  val maxScreenDimension: Int

  init {
      val displayMetrics = app.resources.displayMetrics
      // Orientation-independent, so 1080x1920 and 1920x1080 both give 1920.
      maxScreenDimension = Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels)
  }

  // region Sections Bar

  val sectionsRepository = SharedPrefsSectionsRepository(app)

  override fun getRecentMenuItems(): Observable<List<MenuItem>> {
    return Observable
      .k(Callable{sectionsRepository.recentSections})
  }

  override fun addRecentMenuItem(menuItem: MenuItem): Observable<*> {
    return Observable
      .k(Callable{
        // Matches by the a field, so a re-added section moves instead of appearing twice.
        val sectionIndex = sectionsRepository.recentSections
           .indexOfFirst{ it.a == menuItem.a }

        // Condense the item if it already exists in the Recent Sections List
        if (sectionIndex >= 0) {
          // The list holds at most 5 entries with the newest last. Adding F to [A,B,C,D,E] gives
          // [B,C,D,E,F], and re-adding C gives [A,B,D,E,C].
          sectionsRepository.recentSections.removeAt(sectionIndex)
        } else if (sectionsRepository.recentSections.size == 5) {
          // Remove the oldest element
          sectionsRepository.recentSections.removeAt(0)
        }

        // Add the section to the end of the list
        sectionsRepository.recentSections.add(menuItem)
        sectionsRepository.save()
        // The Callable's result is null, so the observable carries no useful value.
        null
      })
      .u(scheduler)
  }

  // endregion

  // region Broadcasting

  val articleSubject: PublishSubject<String> = PublishSubject.B<String>()

  override fun observeSection(sectionPath: String?): Observable<*> {
    if (sectionPath == null)
      return EmptyObservableHolder.a

    // articleSubject carries section paths, as pushed by SectionBroadcastRunnable.
    val sectionFilter = SectionFilter(sectionPath)
    val sectionRefresh = articleSubject.g(sectionFilter)
      .m(ObserveArticleMapper(this))
      .g(NonNullFilter())

    return Observable.c(
      // On failure, a single null is emitted instead
      refreshSection(sectionPath, false)
        .l(OperatorOnErrorResumeNextViaFunction.a(
          ScalarSynchronousObservable<Any?>(null)
        )),

      sectionRefresh
    ).l(TrackingOperator("SCT-LSTN/" + sectionPath, trackListener))
  }

  // endregion

  // region Articles

  /**
   * Modifies the favorite status of the provided list of articles.
   *
   * @param isAdd true to bookmark the articles; false to remove the bookmarks associated with this
   *              type
   * @param favoriteIds the full article ids of the articles to bookmark
   * @param filterType the type of the bookmark
   * @return An observable that emits no list items.
   */
  override fun setFavorites(isAdd: Boolean,
      favoriteIds: List<String>,
      filterType: UserArticleStatus.Type): Observable<*> {
    // Only FAVORITE with at least one id does any work. Anything else returns an empty observable
    // at once.
    if (UserArticleStatus.Type.FAVORITE != filterType || favoriteIds.isEmpty()) {
      return EmptyObservableHolder.a
    }

    return Observable.d(object : Observable.OnSubscribe<Void> {

      override fun call(subscriber: Subscriber<in Void>) {
        // Doing the work only on the owner thread keeps it in order with other executor tasks.
        if (Thread.currentThread().id != ownerThreadId) {
          // Re-run on the worker thread
          if (!executor.isShutdown) {
            executor.execute { this.call(subscriber) }
          }
          return
        }
        try {
          for (id in favoriteIds) {
            // Each id gets its own pipeline, handed to FavoriteResultSubscriber. The outer
            // subscriber never receives these results.
            fetchArticle(true, id, true)
              .v()
              .m(Func1<ArticleModel, Void?>{ articleModel ->
                if (isAdd) {
                  cacheManager.e(listOf(id))
                } else {
                  cacheManager.f(id)
                  cacheManager.g(id)
                }
                null
              })
              .g(Func1<Void?, Boolean> { it != null })
              .u(scheduler)
              .l(TrackingOperator("FAV-SET", trackListener))
              .p(AndroidSchedulers.a())
              .r(FavoriteResultSubscriber())
          }

          // This is reached once every per-id pipeline has been started, not when they finish.
          if (!subscriber.a.b) {
            subscriber.b()
          }
        } catch (ex: Exception) {
          if (!subscriber.a.b) {
            subscriber.onError(ex)
          }
        }
      }
    })
    }

  /**
   * Sets or removes the favorite status of a single article.
   *
   * @param favoriteId the full article id of the article
   * @param isAdd true to bookmark the article; false to remove its bookmark
   * @return An observable that emits the fetched article
   */
  fun setFavorite(favoriteId: String, isAdd: Boolean): Observable<*> {
    return Observable.d(object : Observable.OnSubscribe<ArticleModel> {

      override fun call(subscriber: Subscriber<in ArticleModel>) {
        // Same owner-thread check as setFavorites.
        if (Thread.currentThread().id != ownerThreadId) {
          // Re-run on the worker thread
          if (!executor.isShutdown) {
            executor.execute { this.call(subscriber) }
          }
          return
        }
        try {
          fetchArticle(true, favoriteId, true)
            .v()
            .m(Func1<ArticleModel, ArticleModel>{ articleModel ->
              if (isAdd) {
                cacheManager.e(listOf(favoriteId))
              } else {
                cacheManager.f(favoriteId)
                cacheManager.g(favoriteId)
              }
              // The fetched model is passed on, so the outer subscriber receives it after the
              // cache change.
              articleModel
            })
            .g(Func1<ArticleModel, Boolean> { it != null })
            .u(scheduler)
            .l(TrackingOperator("FAV-SET", trackListener))
            .p(AndroidSchedulers.a())
            .r(object : Subscriber<ArticleModel>() {

              override fun b() {
              }

              override fun onError(e: Throwable) {
                if (!subscriber.a.b) {
                  subscriber.onError(e)
                }
              }

              override fun onNext(articleModel: ArticleModel) {
                if (!subscriber.a.b) {
                  subscriber.onNext(articleModel)
                }
              }
            })
        } catch (ex: Exception) {
          if (!subscriber.a.b) {
            subscriber.onError(ex)
          }
        }
      }
    })
  }

  /**
   * Gets information about the bookmarked articles.
   *
   * @param filterType the type of the users bookmarks
   * @return An observable that returns a list of [UserArticleStatus] objects
   */
  override fun getFavorites(filterType: UserArticleStatus.Type): Observable<*> {
    // Non-FAVORITE types get no ids and end with the empty list returned below.
    val favoriteIds = (if (UserArticleStatus.Type.FAVORITE == filterType) cacheManager.c() else ArrayList<String>())
    val articleObservables = ArrayList<Observable<*>>()
    for (favoriteId in favoriteIds) {
        articleObservables.add(
            fetchArticle(true, favoriteId, true)
                .u(scheduler)
                .l(OperatorOnErrorResumeNextViaFunction.b(Func1<Throwable, ArticleModel?> {
                    if (it is Article415Error) {
                        cacheManager.f(favoriteId)
                        cacheManager.g(favoriteId)
                    }
                    null
                })))
    }
    // With no ids, an empty list is returned directly instead of combining zero observables.
    if (articleObservables.size == 0) return ScalarSynchronousObservable<List<UserArticleStatus>>(ArrayList())

    return Observable.A(articleObservables, FuncN<List<UserArticleStatus>> { objects ->
        var i = 0
        val userStatuses = ArrayList<UserArticleStatus>()
        for (obj in objects) {
            // i walks favoriteIds in step with objects, so results must arrive in the order
            // articleObservables was built. Skipped null slots still advance i.
            val favoriteId = favoriteIds[i++]
            if (obj is ArticleModel) {
                val userArticleStatus = UserArticleStatus()
                userArticleStatus.a = favoriteId
                userArticleStatus.b = obj.d
                val authorBuilder = StringBuilder()
                val textItems = obj.c
                val bylineModels = ArrayList<BylineModel>()
                for (item in textItems) {
                    if (item is BylineModel) {
                        bylineModels.add(item)
                    }
                }
                val bylineHtmlTextList = ArrayList<String>()
                for (bylineModel in bylineModels) {
                    bylineHtmlTextList.add(bylineModel.b)
                }
                // Empty byline HTML is dropped so it adds no blank lines.
                val bylineHtmlText = bylineHtmlTextList.filter { html ->
                                !TextUtils.isEmpty(html)
                            }
                for (line in bylineHtmlText) {
                    authorBuilder.append(Html.fromHtml(line).toString() + "\n")
                }
                if (authorBuilder.length > 0) {
                    // Removes the trailing newline. Bylines "<b>A</b>" and "B" give "A\nB".
                    authorBuilder.delete(authorBuilder.length - 1, authorBuilder.length)
                }
                // set byline directly in the userarticlestatus object
                userArticleStatus.d = authorBuilder.toString()
                userStatuses.add(userArticleStatus)
                userArticleStatus.e = UserArticleStatusMapper.a(obj)
                userArticleStatus.c = ""
                // c takes the first TextItem that is not a KickerModel, or "" if none.
                for (item in textItems) {
                    if (item is TextItem && item !is KickerModel) {
                        userArticleStatus.c = item.b
                        break
                    }
                }
                userArticleStatus.f = ""

                val mediaItems = obj.c
                val itemList = ArrayList<MediaItem>()
                for (item in mediaItems) {
                    if (item is MediaItem) {
                        itemList.add(item)
                    }
                }

                // f takes the first MediaItem's d, with null or no media giving "".
                if (!itemList.isEmpty()) {
                    val latestImageUrl = itemList[0].d
                    userArticleStatus.f = latestImageUrl ?: ""
                }

                userArticleStatus.e = UserArticleStatusMapper.a(obj)

                // g is 1 when there is no image URL, otherwise 0.
                userArticleStatus.g = if (TextUtils.isEmpty(userArticleStatus.f)) 1 else 0
            }
        }
        userStatuses
    })
  }

  /**
   * Fetch a post.
   *
   * @param useAtt use att connection if available
   * @param postId id of the post to fetch
   * @param isLocalOnly perform local search only
   * @return An observable that returns a post
   */
  override fun fetchArticle(useAtt: Boolean,
      postId: String,
      isLocalOnly: Boolean): Observable<*> {
    val factory = articleFactory
    // isLocalOnly and useAtt are passed straight to ArticleFetcher. Null content is dropped before
    // factory.b is reached.
    return Observable.d(ArticleFetcher(factory, postId, useAtt, isLocalOnly))
      .g(Func1<NativeContent, Boolean> { it != null })
      .m(Func1<NativeContent, ArticleModel> { factory.b(it) })
      .u(scheduler)
      .l(TrackingOperator("ART-GET/" + postId, trackListener))
  }

  // endregion

  // region Pages

  override val pages: Observable<*>
    get() = pageFactory.b()

  override fun refreshSection(sectionId: String?,
      canceledOnTouch: Boolean): Observable<*> {
    // A null section id yields an empty observable, so callers need no null check.
    if (sectionId == null) return EmptyObservableHolder.a

    return Observable.k(SectionRefresh(this, sectionId, canceledOnTouch))
      .j(SectionRefreshError(this, sectionId, canceledOnTouch))
      .g(SectionRefreshFilter())
      .f(SectionRefreshFinish(this, sectionId))
      .l(TrackingOperator("SCT-UPD/" + sectionId, trackListener))
  }

  /**
   * Synchronizes the content of each page whose section is configured in the sections bar and
   * enabled for syncing.
   */
  fun sync(): Observable<*> {
    return pageFactory.b()
      .v()
      .f(Action1<List<Section>> { cacheManager.j() })
      .j(Func1<List<Section>, Observable<Section>>{ page -> Observable.y(OnSubscribeFromIterable(page)) })
      .j(Func1<Section, Observable<*>> {  page ->
          val section = page.getBundleName()
          var sectionId: String? = null
          // A page is synced only when its bundle name matches a sectionPath in the sections bar
          // config. The first match supplies the sectionId.
          for (configSection in (pageFactory.b.applicationContext as LatApp).i.sectionsBarConfig.sections) {
              if (section == configSection.sectionPath) {
                  sectionId = configSection.sectionId
                  break
              }
          }

          if (sectionId == null) return@Func1 EmptyObservableHolder.a
          val syncMetadata = syncSettings.a(sectionId, app, environment)
          // Pages without a configured sectionId, or whose syncMetadata.a is false, contribute
          // nothing to the sync.
          if (!syncMetadata.a) return@Func1 EmptyObservableHolder.a

          refreshSection(page.getBundleName(), false).j(SectionPageFilter())
              .j(SectionPageSync(this@ContentManager, syncMetadata))
      })
      .x()
      .l(TrackingOperator("SYNC", trackListener))
  }

  // endregion

  // region Main Menu

  override fun getMenu(): Observable<*> {
    // Menu work is moved onto the single executor scheduler.
    return menuFactory.a(0).u(scheduler)
  }

  // endregion

  /* region Callbacks */

  open fun onTrackingStarted(trackId: String) {
  }

  open fun onTrackingEnded(trackId: String) {
  }

  /* endregion */
}
