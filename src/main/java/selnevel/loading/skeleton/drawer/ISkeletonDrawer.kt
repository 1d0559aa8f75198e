package selnevel.loading.skeleton.drawer

/**
 * A view that draws a loading skeleton until its content has arrived.
 */
interface ISkeletonDrawer {
    /** The content has arrived: the skeleton stops and the view shows what it holds. */
    fun stopLoading()
}
