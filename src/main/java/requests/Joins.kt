package requests

/** WorkManager's implementation, under the name the merged runner hands on. */
typealias Request = androidx.work.impl.WorkManagerImpl
