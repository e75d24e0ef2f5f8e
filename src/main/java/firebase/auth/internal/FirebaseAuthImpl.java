/*
 * Concrete FirebaseAuth subclass whose constructor passes the app, the two P2.b_2 providers and
 * the five executors straight to FirebaseAuth in the same order, adding no state or behaviour of
 * its own.
 */
package firebase.auth.internal;

import com.google.firebase.auth.FirebaseAuth;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

public final class FirebaseAuthImpl extends FirebaseAuth {

    public FirebaseAuthImpl(
        com.google.firebase.e_2 firebaseApp,
        P2.b_2 userAgent,
        P2.b_2 firebaseAppCheckProvider,
        Executor executor,
        Executor lightweightExecutor,
        Executor blockingExecutor,
        ScheduledExecutorService scheduledExecutor,
        Executor workerExecutor) {

        super(
            firebaseApp,
            userAgent,
            firebaseAppCheckProvider,
            executor,
            lightweightExecutor,
            blockingExecutor,
            scheduledExecutor,
            workerExecutor);
    }

}
