/*
 * Starts system screens through intents: a browser for a URL, the dialer for a number, and the
 * contacts insert screen prefilled with name, company, two phones and email. Every phone number
 * gets a +852 prefix before it is passed on.
 */
package com.cyrotor.centalineclub.common.utility;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;

public class IntentUtils {

    public static void showWebWithBrowser(Context context, String url) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        context.startActivity(browserIntent);
    }

    public static void showPhoneDial(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call. For
        // example, 23456789 becomes tel:+85223456789.
        Uri uri = Uri.parse(String.format("tel:+852%s", phone));
        intent.setData(uri);
        context.startActivity(intent);
    }

    /**
     * Each extra is added only when its value is present, so the insert form leaves the other
     * fields blank. Name, company and email use a plain emptiness check while the phones use a
     * trimmed one, so a whitespace-only phone is dropped but a whitespace-only name is still
     * passed.
     */
    public static void showContactAdd(Context context, String name, String companyName, String phone, String secondaryPhone, String email) {
        Intent intentAddContact = new Intent(Intent.ACTION_INSERT,
                ContactsContract.Contacts.CONTENT_URI);
        if (!StringUtils.isNullOrEmpty(name)) {
            intentAddContact.putExtra(ContactsContract.Intents.Insert.NAME, name);
        }
        if (!StringUtils.isNullOrEmpty(companyName)) {
            intentAddContact.putExtra(ContactsContract.Intents.Insert.COMPANY,
                    companyName);
        }
        if (!StringUtils.isNullOrTrimEmpty(phone)) {
            intentAddContact.putExtra(ContactsContract.Intents.Insert.PHONE, String.format("+852%s", phone));
            // The first phone is typed as mobile, while the second phone and the email are typed
            // as work.
            intentAddContact.putExtra(ContactsContract.Intents.Insert.PHONE_TYPE,
                    ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
        }
        if (!StringUtils.isNullOrTrimEmpty(secondaryPhone)) {
            intentAddContact.putExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE, String.format("+852%s", secondaryPhone));
            intentAddContact.putExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE_TYPE,
                    ContactsContract.CommonDataKinds.Phone.TYPE_WORK);
        }
        if (!StringUtils.isNullOrEmpty(email)) {
            intentAddContact.putExtra(ContactsContract.Intents.Insert.EMAIL, email);
            intentAddContact.putExtra(ContactsContract.Intents.Insert.EMAIL_TYPE,
                    ContactsContract.CommonDataKinds.Email.TYPE_WORK);
        }
        context.startActivity(intentAddContact);
    }

}
