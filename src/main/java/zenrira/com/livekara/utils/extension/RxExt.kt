package zenrira.com.livekara.utils.extension

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Does the work on an I/O thread and hands the results to the main thread.
 */
fun <T> Flowable<T>.observeOnMain(): Flowable<T> =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

@JvmName("observeOnMainOf")
fun <T> observeOnMain(flowable: Flowable<T>): Flowable<T> = flowable.observeOnMain()
