/*
 * Bundles many unrelated small actions into one callable object: the integer kind picks the
 * action, and target and argument carry the values it needs, cast to the types that kind expects.
 * Callers reach it through invoke as a Kotlin function, through runThrows as an MNAction, or
 * through handle directly. Kinds that compute a value return it from invoke, for example a
 * dropdown adapter, an annotation string or an array of JSON names. Side-effect kinds are
 * forwarded to handle and yield Unit. A kind paired with the wrong target or argument type fails
 * with a ClassCastException at the cast, not at construction.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.syrino.android.features.profile.screens

import com.syrino.android.app.network.NetworkPresenter
import app.callbacks3.UiAction
import android.opengl.GLES20
import androidx.compose.runtime.MutableState
import androidx.lifecycle.lifecycleScope
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.data.json.webui.JSHeaderButtonData
import com.syrino.android.data.json.webui.JSHeaderThemeData
import com.syrino.android.data.models.User
import com.syrino.android.extensions.isNull
import com.syrino.android.features.customfields.models.CustomField
import com.syrino.android.features.midetec.data.SolmeBexMicroWithRoleData
import com.syrino.android.features.profile.models.PersonState
import com.syrino.android.features.profile.models.UserState
import com.syrino.android.features.web3.components.WalletsListComposite
import com.syrino.android.features.web3.models.json.body.CreateWalletBody
import com.syrino.android.features.webui.WebJSHooks
import com.syrino.android.features.webui.screens.WebFragment
import com.syrino.android.ui.components.DropdownComponent
import com.syrino.android.ui.components.`DropdownComponent$adapter$2$1`
import com.syrino.android.ui.components.DropdownModel
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.compose.components.badgebar.BadgeBarItemModel
import com.syrino.android.ui.dialogs.compose.SmallDialogScope
import com.otaliastudios.opengl.core.Egloo
import com.otaliastudios.opengl.internal.GL_CLAMP_TO_EDGE
import com.otaliastudios.opengl.internal.GL_LINEAR
import com.otaliastudios.opengl.internal.GL_NEAREST
import com.otaliastudios.opengl.internal.GL_TEXTURE_MAG_FILTER
import com.otaliastudios.opengl.internal.GL_TEXTURE_MIN_FILTER
import com.otaliastudios.opengl.internal.GL_TEXTURE_WRAP_S
import com.otaliastudios.opengl.internal.GL_TEXTURE_WRAP_T
import com.otaliastudios.opengl.texture.GlTexture
import hooks.AlertComponent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNamingStrategy
import kotlinx.serialization.json.internal.buildDeserializationNamesMap
import kotlin.reflect.jvm.internal.impl.load.java.components.JavaAnnotationDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaResolverContext
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaPackageScope
import kotlin.reflect.jvm.internal.impl.types.UnwrappedType
import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeRefiner
import kotlin.reflect.jvm.internal.impl.types.checker.NewCapturedTypeConstructor
import app.reflection.MapEntryFormatter
import util.CollectionsKt

/**
 * Function object that runs one of several actions, selected by [kind],
 * on the captured [target] and [argument].
 */
class BadgeClickHandler(
    @JvmField val target: Any?,
    @JvmField val argument: Any?,
    @JvmField val kind: Int
) : () -> Any?, MNAction {

    /** Run as an action (posted to the UI thread by the web header hooks and the wallet list). */
    override fun runThrows() {
        // The value from invoke is dropped, so running this as an action only makes sense for the
        // side-effect kinds.
        invoke()
    }

    /**
     * The model goes into target and the function into argument, which is the order the kind 11
     * branch casts them in.
     */
    constructor(function: (BadgeBarItemModel) -> Unit, model: BadgeBarItemModel) : this(model, function, 11)

    // Actions that produce no result
    fun handle() {
        // Any kind without its own branch takes the GlTexture path at the end, including kind 12
        // as routed from invoke.
        when (kind) {
            0 -> {
                val scope = target as SmallDialogScope
                // The argument is the String callback that is handed on to the photo loader.
                loadPhotoFromLibrary(scope, argument as (String) -> Unit)
            }

            1 -> {
                val fragment = target as LegacyProfileFragment
                // The coroutine runs in the fragment's lifecycleScope, so it is cancelled when the
                // fragment's lifecycle is destroyed.
                fragment.lifecycleScope.launch { BadgeListNavigation(fragment, argument as CustomField)() }
            }

            // The caller's scope owns this coroutine, and cancelling that scope stops the
            // navigation.
            2 -> (target as CoroutineScope).launch { NavigateToSpaceCoroutine(argument as SolmeBexMicroWithRoleData)() }

            // Launched in the caller-supplied scope, like kinds 2 and 5.
            3 -> (target as CoroutineScope).launch { PersonRetrySuspendAction(argument as PersonState)() }

            // The location is cleared before the Compose state is set to false, so anything
            // observing that state sees the already cleared user.
            4 -> {
                (target as User).clearLocationData()
                (argument as MutableState<Boolean>).value = false
            }

            5 -> (target as CoroutineScope).launch { RetryUserStateCoroutine(argument as UserState)() }

            6 -> {
                val composite = target as WalletsListComposite
                val model = composite.addWalletComponent.model
                // The busy mark is set before the handler check.
                model.markBusy()
                val onAddWalletHandler = composite.model.onAddWalletHandler
                // Without an add-wallet handler, no create request is sent.
                if (onAddWalletHandler != null) {
                    // The wallet is created first; the handler gets the created wallet and the
                    // header stops being busy either way.
                    NetworkPresenter.createWallet(null, argument as CreateWalletBody,
                        { wallet -> onAddWalletHandler(wallet); UiAction(composite, 13).run() },
                        { UiAction(composite, 13).run() })
                }
            }

            7 -> {
                val hooks = target as WebJSHooks
                val baseModel = hooks.ui.primaryTitle.model
                val headerButtonMessage = argument as JSHeaderButtonData
                val model = baseModel as TitleModel

                // The text update is applied before the icon update. When a message carries both,
                // the icon's removePrimaryRightItem drops the text button, so only the icon
                // remains.
                if (headerButtonMessage.hasTextUpdate()) {
                    model.removePrimaryRightItem()
                    val text = headerButtonMessage.text
                    // The text button's click goes to AlertComponent(hooks, 5). The icon uses kind
                    // 6.
                    model.setPrimaryRightTextButton(text!!, AlertComponent(hooks, 5))
                }

                if (headerButtonMessage.hasIconUpdate()) {
                    model.removePrimaryRightItem()
                    model.setPrimaryRightIcon(headerButtonMessage.iconResource, AlertComponent(hooks, 6))
                }

                // Re-applies the model's current enabled flag, so a newly placed right item gets
                // the same state as before.
                model.togglePrimaryRightEnabled(model.isEnabled)
                // Flags the model as changed once, after all edits to the right item.
                model.markDirty()
            }

            8 -> {
                val hooks = target as WebJSHooks
                val baseModel = hooks.ui.primaryTitle.model
                val themeMessage = argument as JSHeaderThemeData
                val primaryModel = baseModel as TitleModel
                // The same color and light flag are applied to the primary and secondary titles,
                // and each model is marked dirty separately.
                primaryModel.setCustomStyle(themeMessage.color, themeMessage.isLight)
                primaryModel.markDirty()
                val secondaryModel = hooks.ui.secondaryTitle.model
                secondaryModel.setCustomStyle(themeMessage.color, themeMessage.isLight)
                secondaryModel.markDirty()
            }

            9 -> {
                val fragment = target as WebFragment
                // A pending deferred back action takes priority over the passed action, and only
                // one of the two runs.
                if (fragment.deferredBackAction.isNull) {
                    MNCallback.safeInvoke(argument as MNAction)
                } else {
                    // The deferred action runs first and is then cleared, so the next call falls
                    // through to the passed MNAction.
                    fragment.deferredBackAction?.run()
                    fragment.deferredBackAction = null
                }
            }

            11 -> (argument as (BadgeBarItemModel) -> Any?).invoke(target as BadgeBarItemModel)

            else -> {
                // GL texture calls act on the texture currently bound to texture.target on the
                // calling thread's current EGL context.
                val texture = target as GlTexture
                // Storage is allocated only when width, height, format, type and the internal
                // format argument are all non-null. Otherwise only the parameters below are set.
                if (texture.width != null && texture.height != null && texture.format != null) {
                    val internalFormat = argument as Int?
                    if (internalFormat != null && texture.type != null) {
                        // Allocates level 0 with border 0 and null data, which reserves the size
                        // without uploading pixels.
                        GLES20.glTexImage2D(texture.target, 0, internalFormat,
                                texture.width!!, texture.height!!, 0, texture.format!!, texture.type!!, null)
                    }
                }

                // Minification uses nearest sampling and magnification uses linear sampling. Both
                // axes clamp to the edge, so coordinates outside 0 to 1 repeat the border texels.
                GLES20.glTexParameterf(texture.target, GL_TEXTURE_MIN_FILTER.toInt(), GL_NEAREST.toFloat())
                GLES20.glTexParameterf(texture.target, GL_TEXTURE_MAG_FILTER.toInt(), GL_LINEAR.toFloat())
                GLES20.glTexParameteri(texture.target, GL_TEXTURE_WRAP_S.toInt(), GL_CLAMP_TO_EDGE.toInt())
                GLES20.glTexParameteri(texture.target, GL_TEXTURE_WRAP_T.toInt(), GL_CLAMP_TO_EDGE.toInt())
                // Reports any GL error raised by the calls above under the label glTexParameter.
                Egloo.checkGlError("glTexParameter")
            }
        }
    }

    override operator fun invoke(): Any? {
        return when (kind) {
            // Kind 12 has no branch in handle, so it runs the texture setup.
            0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 11, 12 -> {
                handle()
                Unit
            }

            10 -> {
                val component = target as DropdownComponent
                val context = component.rootView.context
                val entries = (argument as DropdownModel<*>).entries
                // Builds and returns the adapter object from the view's context and the model's
                // entries.
                `DropdownComponent$adapter$2$1`(component, context, entries)
            }

            // Kinds 13 and 14 (kotlin-reflect internals) are left out (README).

            15 -> {
                // A class with no canonical name, such as a local or anonymous class, appends
                // "null" after the @ sign.
                val annotationClass = target as Class<*>
                val values = argument as Map<*, *>
                val builder = StringBuilder()
                builder.append('@')
                builder.append(annotationClass.canonicalName)
                // The entries are formatted by MapEntryFormatter, joined with ", " and wrapped in
                // parentheses. An annotation with two values gives @pkg.Ann(e1, e2), and an empty
                // map gives @pkg.Ann().
                values.entries.joinTo(builder, ", ", "(", ")", transform = MapEntryFormatter)
                builder.toString()
            }

            // Kinds 16, 17 and 18 (kotlin-reflect internals) are left out (README).

            19 -> (target as LazyJavaResolverContext).module.builtIns
                .getBuiltInClassByFqName((argument as JavaAnnotationDescriptor).fqName).defaultType

            // Kinds 20, 21 and 22 (kotlin-reflect internals) are left out (README).

            23 -> (target as LazyJavaResolverContext).components.finder
                .knownClassNamesInPackage((argument as LazyJavaPackageScope).ownerDescriptor.fqName)

            // Kinds 24 and 25 (kotlin-reflect internals) are left out (README).

            26 -> refineSupertypes()

            // Kind 27 (kotlinx.serialization internals) is left out (README).

            28 -> (target as SerialDescriptor).buildDeserializationNamesMap(argument as Json)

            else -> {
                // Every kind not matched above lands here and treats target as a SerialDescriptor.
                val descriptor = target as SerialDescriptor
                val elementsCount = descriptor.elementsCount
                // The array length equals elementsCount, so a descriptor with no elements yields
                // an empty array.
                val names = arrayOfNulls<String>(elementsCount)
                for (i in 0 until elementsCount) {
                    val elementName = descriptor.getElementName(i)
                    // Index i holds the strategy's JSON name for element i. For two elements,
                    // names[0] and names[1] map elements 0 and 1.
                    names[i] = (argument as JsonNamingStrategy).serialNameForJson(descriptor, i, elementName)
                }
                names
            }
        }
    }

    // Supertypes of the captured type constructor, refined with the captured refiner
    fun refineSupertypes(): List<*> {
        // This when has only an else branch, so kind does not change the result here.
        return when (kind) {
            // Kind 24 (kotlin-reflect internals) is left out (README).
            else -> {
                val supertypes = (target as NewCapturedTypeConstructor).supertypes
                val refiner = argument as KotlinTypeRefiner
                val list = ArrayList<UnwrappedType>(CollectionsKt.collectionSizeOrDefault(supertypes, 10))
                for (type in supertypes) {
                    // Supertypes are refined in their original order, so each list position
                    // matches the source collection.
                    list.add(type.refine(refiner))
                }
                list
            }
        }
    }
}
