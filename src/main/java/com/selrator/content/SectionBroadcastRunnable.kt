/*
 * Runnable that emits its section path on the manager's articleSubject, which observeSection
 * streams filter.
 */
package com.selrator.content

class SectionBroadcastRunnable(
  private val manager: ContentManager,
  private val sectionPath: String) : Runnable {

  override fun run() {
    manager.articleSubject.onNext(sectionPath)
  }
}
