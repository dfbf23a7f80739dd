package com.valsania.englishradio

import android.app.Application

/**
 * Robolectric looks for "Test" + the manifest's application class before the class itself. This
 * plain application stands in only while EnglishRadioApp is still on the build's exclusion list
 * (it needs the whole DI and data layer); delete this file when EnglishRadioApp is built.
 */
class TestEnglishRadioApp : Application()
