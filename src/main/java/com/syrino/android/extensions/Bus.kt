package com.syrino.android.extensions

import androidx.lifecycle.LifecycleOwner
import com.syrino.android.app.events.Event
import com.syrino.android.app.messages.Message
import com.syrino.android.app.navigation.commands.NavigationCommand
import com.syrino.android.contexts.MBApplication

/** The app's event bus, for screens and components. */
val LifecycleOwner.eventBus: Message.Bus<Event>
    @JvmName("eventBusOf") get() = MBApplication.eventBus

/** The app's navigation bus, for screens and components. */
val LifecycleOwner.navigationBus: Message.Bus<NavigationCommand>
    @JvmName("navigationBusOf") get() = MBApplication.navigationBus

fun LifecycleOwner.getEventBus(): Message.Bus<Event> = MBApplication.eventBus

fun LifecycleOwner.getNavigationBus(): Message.Bus<NavigationCommand> = MBApplication.navigationBus
