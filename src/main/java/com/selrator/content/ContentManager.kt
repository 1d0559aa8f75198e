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
  val loadingState: BehaviorSubject<Boolean> = BehaviorSubject.create<Boolean>(false)

  /**
   * Counts overlapping operations so loadingState stays true until the last one ends. Two
   * overlapping starts give 1 then 2 (true, true), then ends give 1 then 0 (true, false).
   */
  val trackListener = object : TrackingOperator.TrackListener {
    private val activeCount = AtomicInteger(0)

    override fun onTrackStarted(trackId: String) {
      loadingState.onNext(activeCount.incrementAndGet() > 0)

      onTrackingStarted(trackId)
    }

    override fun onTrackEnded(trackId: String) {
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
      .fromCallable(Callable{sectionsRepository.recentSections})
  }

  override fun addRecentMenuItem(menuItem: MenuItem): Observable<*> {
    return Observable
      .fromCallable(Callable{
        // Matches by id, so a re-added section moves instead of appearing twice.
        val sectionIndex = sectionsRepository.recentSections
           .indexOfFirst{ it.id == menuItem.id }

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
      .subscribeOn(scheduler)
  }

  // endregion

  // region Broadcasting

  val articleSubject: PublishSubject<String> = PublishSubject.create<String>()

  override fun observeSection(sectionPath: String?): Observable<*> {
    if (sectionPath == null)
      return EmptyObservableHolder.instance<Any>()

    // articleSubject carries section paths, as pushed by SectionBroadcastRunnable.
    val sectionFilter = SectionFilter(sectionPath)
    val sectionRefresh = articleSubject.filter(sectionFilter)
      .map(ObserveArticleMapper(this))
      .filter(NonNullFilter())

    return Observable.concat(
      // On failure, a single null is emitted instead
      refreshSection(sectionPath, false)
        .lift(OperatorOnErrorResumeNextViaFunction.withOther(
          ScalarSynchronousObservable.create<Any?>(null)
        )),

      sectionRefresh
    ).lift(TrackingOperator("SCT-LSTN/" + sectionPath, trackListener))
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
      return EmptyObservableHolder.instance<Any>()
    }

    return Observable.create(object : Observable.OnSubscribe<Void> {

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
              .first()
              .map(Func1<ArticleModel, Void?>{ articleModel ->
                if (isAdd) {
                  cacheManager.addFavorites(listOf(id))
                } else {
                  cacheManager.removeFavorite(id)
                  cacheManager.removeArticle(id)
                }
                null
              })
              .filter(Func1<Void?, Boolean> { it != null })
              .subscribeOn(scheduler)
              .lift(TrackingOperator("FAV-SET", trackListener))
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(FavoriteResultSubscriber())
          }

          // This is reached once every per-id pipeline has been started, not when they finish.
          if (!subscriber.isUnsubscribed) {
            subscriber.onCompleted()
          }
        } catch (ex: Exception) {
          if (!subscriber.isUnsubscribed) {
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
    return Observable.create(object : Observable.OnSubscribe<ArticleModel> {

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
            .first()
            .map(Func1<ArticleModel, ArticleModel>{ articleModel ->
              if (isAdd) {
                cacheManager.addFavorites(listOf(favoriteId))
              } else {
                cacheManager.removeFavorite(favoriteId)
                cacheManager.removeArticle(favoriteId)
              }
              // The fetched model is passed on, so the outer subscriber receives it after the
              // cache change.
              articleModel
            })
            .filter(Func1<ArticleModel, Boolean> { it != null })
            .subscribeOn(scheduler)
            .lift(TrackingOperator("FAV-SET", trackListener))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<ArticleModel>() {

              override fun onCompleted() {
                if (!subscriber.isUnsubscribed) {
                  subscriber.onCompleted()
                }
              }

              override fun onError(e: Throwable) {
                if (!subscriber.isUnsubscribed) {
                  subscriber.onError(e)
                }
              }

              override fun onNext(articleModel: ArticleModel) {
                if (!subscriber.isUnsubscribed) {
                  subscriber.onNext(articleModel)
                }
              }
            })
        } catch (ex: Exception) {
          if (!subscriber.isUnsubscribed) {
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
    val favoriteIds = (if (UserArticleStatus.Type.FAVORITE == filterType) cacheManager.getFavoriteIds() else ArrayList<String>())
    val articleObservables = ArrayList<Observable<*>>()
    for (favoriteId in favoriteIds) {
        articleObservables.add(
            fetchArticle(true, favoriteId, true)
                .subscribeOn(scheduler)
                .lift(OperatorOnErrorResumeNextViaFunction.withSingle(Func1<Throwable, ArticleModel?> {
                    if (it is Article415Error) {
                        cacheManager.removeFavorite(favoriteId)
                        cacheManager.removeArticle(favoriteId)
                    }
                    null
                })))
    }
    // With no ids, an empty list is returned directly instead of combining zero observables.
    if (articleObservables.size == 0) return ScalarSynchronousObservable.create<List<UserArticleStatus>>(ArrayList())

    return Observable.zip(articleObservables, FuncN<List<UserArticleStatus>> { objects ->
        var i = 0
        val userStatuses = ArrayList<UserArticleStatus>()
        for (obj in objects) {
            // i walks favoriteIds in step with objects, so results must arrive in the order
            // articleObservables was built. Skipped null slots still advance i.
            val favoriteId = favoriteIds[i++]
            if (obj is ArticleModel) {
                val userArticleStatus = UserArticleStatus()
                userArticleStatus.articleId = favoriteId
                userArticleStatus.title = obj.title
                val authorBuilder = StringBuilder()
                val textItems = obj.items
                val bylineModels = ArrayList<BylineModel>()
                for (item in textItems) {
                    if (item is BylineModel) {
                        bylineModels.add(item)
                    }
                }
                val bylineHtmlTextList = ArrayList<String>()
                for (bylineModel in bylineModels) {
                    bylineHtmlTextList.add(bylineModel.byline)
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
                userArticleStatus.byline = authorBuilder.toString()
                userStatuses.add(userArticleStatus)
                userArticleStatus.urlPath = UserArticleStatusMapper.urlPath(obj)
                userArticleStatus.blurb = ""
                // blurb takes the first TextItem that is not a KickerModel, or "" if none.
                for (item in textItems) {
                    if (item is TextItem && item !is KickerModel) {
                        userArticleStatus.blurb = item.content
                        break
                    }
                }
                userArticleStatus.imageUrl = ""

                val mediaItems = obj.items
                val itemList = ArrayList<MediaItem>()
                for (item in mediaItems) {
                    if (item is MediaItem) {
                        itemList.add(item)
                    }
                }

                // imageUrl takes the first MediaItem's imageUrl, with null or no media giving "".
                if (!itemList.isEmpty()) {
                    val latestImageUrl = itemList[0].imageUrl
                    userArticleStatus.imageUrl = latestImageUrl ?: ""
                }

                userArticleStatus.urlPath = UserArticleStatusMapper.urlPath(obj)

                // layoutType is 1 when there is no image URL, otherwise 0.
                userArticleStatus.layoutType = if (TextUtils.isEmpty(userArticleStatus.imageUrl)) 1 else 0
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
      isLocalOnly: Boolean): Observable<ArticleModel> {
    val factory = articleFactory
    // isLocalOnly and useAtt are passed straight to ArticleFetcher. Null content is dropped before
    // createArticle is reached.
    return Observable.create(ArticleFetcher(factory, postId, useAtt, isLocalOnly))
      .filter(Func1<NativeContent, Boolean> { it != null })
      .map(Func1<NativeContent, ArticleModel> { factory.createArticle(it) })
      .subscribeOn(scheduler)
      .lift(TrackingOperator("ART-GET/" + postId, trackListener))
  }

  // endregion

  // region Pages

  override val pages: Observable<*>
    get() = pageFactory.pages

  override fun refreshSection(sectionId: String?,
      canceledOnTouch: Boolean): Observable<*> {
    // A null section id yields an empty observable, so callers need no null check.
    if (sectionId == null) return EmptyObservableHolder.instance<Any>()

    return Observable.fromCallable(SectionRefresh(this, sectionId, canceledOnTouch))
      .flatMap(SectionRefreshError(this, sectionId, canceledOnTouch))
      .filter(SectionRefreshFilter())
      .doOnNext(SectionRefreshFinish(this, sectionId))
      .lift(TrackingOperator("SCT-UPD/" + sectionId, trackListener))
  }

  /**
   * Synchronizes the content of each page whose section is configured in the sections bar and
   * enabled for syncing.
   */
  fun sync(): Observable<*> {
    return pageFactory.pages
      .first()
      .doOnNext(Action1<List<Section>> { cacheManager.trimArticles() })
      .flatMap(Func1<List<Section>, Observable<Section>>{ page -> Observable.unsafeCreate(OnSubscribeFromIterable(page)) })
      .flatMap(Func1<Section, Observable<*>> {  page ->
          val section = page.getBundleName()
          var sectionId: String? = null
          // A page is synced only when its bundle name matches a sectionPath in the sections bar
          // config. The first match supplies the sectionId.
          for (configSection in (pageFactory.context.applicationContext as LatApp).configManager.sectionsBarConfig.sections) {
              if (section == configSection.sectionPath) {
                  sectionId = configSection.sectionId
                  break
              }
          }

          if (sectionId == null) return@Func1 EmptyObservableHolder.instance<Any>()
          val syncMetadata = syncSettings.getSectionSync(sectionId, app, environment)
          // Pages without a configured sectionId, or whose syncMetadata.enabled is false, contribute
          // nothing to the sync.
          if (!syncMetadata.enabled) return@Func1 EmptyObservableHolder.instance<Any>()

          refreshSection(page.getBundleName(), false).flatMap(SectionPageFilter())
              .flatMap(SectionPageSync(this@ContentManager, syncMetadata))
      })
      .toList()
      .lift(TrackingOperator("SYNC", trackListener))
  }

  // endregion

  // region Main Menu

  override fun getMenu(): Observable<*> {
    // Menu work is moved onto the single executor scheduler.
    return menuFactory.createMenu(0).subscribeOn(scheduler)
  }

  // endregion

  /* region Callbacks */

  open fun onTrackingStarted(trackId: String) {
  }

  open fun onTrackingEnded(trackId: String) {
  }

  /* endregion */
}
