/*
 * Two-argument Kotlin function whose mode decides how the target and both arguments are read. Mode
 * 0 treats the target as a BasePaperFragment, takes a PublicationGroup and a HashMap, shows them
 * now or defers them, and always returns Unit. Any other mode treats the target as a flow
 * SafeCollector and works as one step over a coroutine context. It takes a running Integer count
 * and one context element, and returns the new count or Integer.MIN_VALUE on a mismatch.
 */
package app.dispatch;

import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.readerui.component.NewsstandManager;
import com.sollario.readerui.component.model.PublicationGroup;
import com.sollario.readerui.fragment.BasePaperFragment;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.internal.SafeCollector;
import kotlinx.coroutines.internal.ScopeCoroutine;

public final class PaperCollectorFunction implements Function2 {
    public final int mode;
    /**
     * Its type depends on the mode: a BasePaperFragment for 0, otherwise a SafeCollector. A wrong
     * type throws ClassCastException.
     */
    public final Object target;

    public PaperCollectorFunction(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    public final Object invoke(Object obj, Object obj2) {
        Job parent;
        switch (this.mode) {
            case 0:
                BasePaperFragment basePaperFragment = (BasePaperFragment) this.target;
                PublicationGroup publicationGroup = (PublicationGroup) obj;
                HashMap hashMap = (HashMap) obj2;
                try {
                    // The group and map are applied at once only when the fragment is usable and
                    // resumed. Otherwise they are wrapped in a DispatchRunnable stored as the
                    // pending post-resume runnable and not applied here.
                    if (basePaperFragment.usableAndResumed()) {
                        basePaperFragment.showGroup(publicationGroup, hashMap);
                    } else {
                        basePaperFragment.setPendingPostResume(new DispatchRunnable(0, basePaperFragment, publicationGroup, hashMap));
                    }
                } catch (Throwable th) {
                    // This failure is reported under the "TodaysPaperFragment" tag, not under the
                    // fragment class name.
                    ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, "TodaysPaperFragment");
                    exception.setInternalException(th);
                    NewsstandManager.Companion.reportException(exception);
                }
                // Unit is returned even when a failure was reported.
                return Unit.INSTANCE;
            default:
                // Counts the context elements and checks that emission happens in the collecting coroutine.
                SafeCollector safeCollector = (SafeCollector) this.target;
                // This mode has no catch, so a failed cast or a null count throws straight to the
                // caller.
                int intValue = ((Integer) obj).intValue();
                CoroutineContext.Element element = (CoroutineContext.Element) obj2;
                CoroutineContext.Key key = element.getKey();
                // This is the collector's own element for the same key, or null when
                // collectContext has none.
                CoroutineContext.Element contextElement = safeCollector.collectContext.get(key);
                // Job elements get special handling: the emitting job is walked up through
                // ScopeCoroutine wrappers until it reaches the collector's job or a job that is
                // not a scope.
                if (key == Job.Key) {
                    Job job = (Job) contextElement;
                    Job job2 = (Job) element;
                    while (true) {
                        parent = null;
                        // For example, take an emitter S1 that is a ScopeCoroutine whose parent is
                        // the collector's job J. The first pass moves to J, and the second pass
                        // breaks with job2 == J.
                        if (job2 == null) {
                            job2 = null;
                            break;
                        } else if (job2 == job || !(job2 instanceof ScopeCoroutine)) {
                            break;
                        } else {
                            // The walk goes on to the scope's parent job; none ends it with null.
                            parent = job2.getParent();
                            job2 = parent;
                        }
                    }
                    // Any other end point means the emission came from another coroutine, and an
                    // IllegalStateException is thrown. If the collector has no job and the walk
                    // ends at null, the two match.
                    if (job2 != job) {
                        StringBuilder stringBuilder = new StringBuilder("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of ");
                        stringBuilder.append(job2);
                        stringBuilder.append(", expected child of ");
                        stringBuilder.append(job);
                        stringBuilder.append(".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'");
                        throw new IllegalStateException(stringBuilder.toString().toString());
                    } else if (job != null) {
                        return Integer.valueOf(intValue + 1);
                    }
                } else if (element != contextElement) {
                    return Integer.valueOf(Integer.MIN_VALUE);
                } else {
                    // An identical element adds one to the count, for example 2 becomes 3.
                    return Integer.valueOf(intValue + 1);
                }
                return Integer.valueOf(intValue);
        }
    }
}
