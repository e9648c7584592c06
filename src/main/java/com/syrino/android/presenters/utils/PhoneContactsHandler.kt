package com.syrino.android.presenters.utils

import android.provider.ContactsContract
import com.syrino.android.TechDebt
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.body.ContactBody
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Reads the phone's contacts (the contacts permission must be granted) off the main thread and
 * delivers them on it while [SubscriptionHandler] lives: one entry per phone number or e-mail
 * address, without repeats, sorted by name.
 */
object PhoneContactsHandler {

    @JvmStatic
    fun fetchContactPhoneList(handler: SubscriptionHandler, onSuccess: MNConsumer<List<ContactBody>>, onError: MNConsumer<Throwable>) =
        fetch(handler, onSuccess, onError) { readPhones() }

    @JvmStatic
    fun fetchContactMailList(handler: SubscriptionHandler, onSuccess: MNConsumer<List<ContactBody>>, onError: MNConsumer<Throwable>) =
        fetch(handler, onSuccess, onError) { readMails() }

    private fun fetch(
        handler: SubscriptionHandler,
        onSuccess: MNConsumer<List<ContactBody>>,
        onError: MNConsumer<Throwable>,
        read: () -> List<ContactBody>
    ) {
        Observable.fromCallable(read)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(RxUtil.bindToLifecycle<List<ContactBody>>(handler))
            .subscribe({ onSuccess.accept(it) }, { onError.accept(it) })
    }

    private fun readPhones(): List<ContactBody> {
        val contacts = mutableListOf<ContactBody>()
        TechDebt.getContext().contentResolver.query(
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
            arrayOf(
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.PHOTO_THUMBNAIL_URI
            ),
            null, null, null
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                val number = cursor.getString(1) ?: continue
                contacts.add(ContactBody(name = cursor.getString(0) ?: "", phone = number, photoThumbnailUri = cursor.getString(2) ?: ""))
            }
        }
        return contacts.distinctBy { it.phone.filter { c -> c.isDigit() || c == '+' } }.sortedBy { it.name.lowercase() }
    }

    private fun readMails(): List<ContactBody> {
        val contacts = mutableListOf<ContactBody>()
        TechDebt.getContext().contentResolver.query(
            ContactsContract.CommonDataKinds.Email.CONTENT_URI,
            arrayOf(
                ContactsContract.CommonDataKinds.Email.DISPLAY_NAME_PRIMARY,
                ContactsContract.CommonDataKinds.Email.ADDRESS,
                ContactsContract.CommonDataKinds.Email.PHOTO_THUMBNAIL_URI
            ),
            null, null, null
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                val address = cursor.getString(1) ?: continue
                contacts.add(ContactBody(name = cursor.getString(0) ?: "", email = address, photoThumbnailUri = cursor.getString(2) ?: ""))
            }
        }
        return contacts.distinctBy { it.email.lowercase() }.sortedBy { it.name.lowercase() }
    }
}
