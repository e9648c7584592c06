@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.syrino.android.features.profile.screens

import actions.FixedSubscriptionActionPlugin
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
import kotlinx.serialization.internal.EnumSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNamingStrategy
import kotlinx.serialization.json.internal.buildDeserializationNamesMap
import kotlin.reflect.jvm.internal.KFunctionImpl
import kotlin.reflect.jvm.internal.KPackageImpl
import kotlin.reflect.jvm.internal.e0_2
import kotlin.reflect.jvm.internal.impl.builtins.jvm.CloneableClassScope
import kotlin.reflect.jvm.internal.impl.builtins.jvm.JvmBuiltInClassDescriptorFactory
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassKind
import kotlin.reflect.jvm.internal.impl.descriptors.ClassOrPackageFragmentDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.Modality
import kotlin.reflect.jvm.internal.impl.descriptors.ScopesHolderForClass
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations
import kotlin.reflect.jvm.internal.impl.descriptors.impl.ClassDescriptorImpl
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.components.ReflectKotlinClass
import kotlin.reflect.jvm.internal.impl.load.java.components.JavaAnnotationDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.components.JavaResolverCache
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaPackageFragmentProvider
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaResolverContext
import kotlin.reflect.jvm.internal.impl.load.java.lazy.computeNewDefaultTypeQualifiers
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaClassDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaPackageFragment
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaPackageScope
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaPackage
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope
import kotlin.reflect.jvm.internal.impl.storage.StorageManager
import kotlin.reflect.jvm.internal.impl.types.AbstractTypeConstructor
import kotlin.reflect.jvm.internal.impl.types.LazyWrappedType
import kotlin.reflect.jvm.internal.impl.types.UnwrappedType
import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeRefiner
import kotlin.reflect.jvm.internal.impl.types.checker.NewCapturedTypeConstructor
import kotlin.reflect.jvm.internal.impl.types.checker.refineTypes
import kotlin.reflect.jvm.internal.impl.types.model.KotlinTypeMarker
import app.reflection.MapEntryFormatter
import types.KotlinTypeRefinerHolder
import util.CollectionsKt
import util.ListBuilder
import util.SetFactory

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
        invoke()
    }

    /**
     * The model becomes the target and the function becomes the argument. This order is what
     * branch 11 casts back, so swapping the parameters would break that cast.
     */
    constructor(function: (BadgeBarItemModel) -> Unit, model: BadgeBarItemModel) : this(model, function, 11)

    // Actions that produce no result
    fun handle() {
        when (kind) {
            0 -> {
                val scope = target as SmallDialogScope
                loadPhotoFromLibrary(scope, PhotoPickedHandler(3, scope, argument as Function1<*, *>))
            }

            1 -> {
                val fragment = target as LegacyProfileFragment
                fragment.lifecycleScope.launch { BadgeListNavigation(fragment, argument as CustomField)() }
            }

            2 -> (target as CoroutineScope).launch { NavigateToSpaceCoroutine(argument as SolmeBexMicroWithRoleData)() }

            3 -> (target as CoroutineScope).launch { PersonRetrySuspendAction(argument as PersonState)() }

            // Location data is cleared first, then the state flag is set to false.
            4 -> {
                (target as User).clearLocationData()
                (argument as MutableState<Boolean>).value = false
            }

            5 -> (target as CoroutineScope).launch { RetryUserStateCoroutine(argument as UserState)() }

            6 -> {
                val composite = target as WalletsListComposite
                val model = composite.addWalletComponent.model
                // The add-wallet model is marked busy before the handler is checked, so this
                // happens even when no handler is set.
                model.markBusy()
                val onAddWalletHandler = composite.model.onAddWalletHandler
                if (onAddWalletHandler != null) {
                    onAddWalletHandler.accept(argument as CreateWalletBody, FixedSubscriptionActionPlugin(composite, 13))
                }
            }

            7 -> {
                val hooks = target as WebJSHooks
                val baseModel = hooks.ui.primaryTitle.model
                val headerButtonMessage = argument as JSHeaderButtonData
                val model = baseModel as TitleModel

                // Each update removes the current right item before adding its own. When a message
                // carries both a text and an icon update, the icon wins because it is applied
                // second.
                if (headerButtonMessage.hasTextUpdate()) {
                    model.removePrimaryRightItem()
                    val text = headerButtonMessage.text
                    model.setPrimaryRightTextButton(text!!, AlertComponent(hooks, 5))
                }

                if (headerButtonMessage.hasIconUpdate()) {
                    model.removePrimaryRightItem()
                    model.setPrimaryRightIcon(headerButtonMessage.iconResource, AlertComponent(hooks, 6))
                }

                // The model's current enabled flag is applied again after the right item may have
                // been replaced.
                model.togglePrimaryRightEnabled(model.isEnabled)
                model.markDirty()
            }

            8 -> {
                val hooks = target as WebJSHooks
                val baseModel = hooks.ui.primaryTitle.model
                val themeMessage = argument as JSHeaderThemeData
                val primaryModel = baseModel as TitleModel
                // The primary and secondary titles get the same color and light setting, and each
                // is marked dirty on its own.
                primaryModel.setCustomStyle(themeMessage.color, themeMessage.isLight)
                primaryModel.markDirty()
                val secondaryModel = hooks.ui.secondaryTitle.model
                secondaryModel.setCustomStyle(themeMessage.color, themeMessage.isLight)
                secondaryModel.markDirty()
            }

            9 -> {
                val fragment = target as WebFragment
                // A pending deferred back action takes priority and is consumed once. It runs,
                // then it is cleared, so the next back press falls through to the argument action.
                if (fragment.deferredBackAction.isNull) {
                    MNCallback.safeInvoke(argument as MNAction)
                } else {
                    fragment.deferredBackAction?.run()
                    fragment.deferredBackAction = null
                }
            }

            11 -> (argument as (BadgeBarItemModel) -> Any?).invoke(target as BadgeBarItemModel)

            else -> {
                val texture = target as GlTexture
                // Storage is allocated only when width, height, format, type and the
                // internal-format argument are all non-null. A null argument skips allocation, but
                // the filter and wrap parameters below are still applied.
                if (texture.width != null && texture.height != null && texture.format != null) {
                    val internalFormat = argument as Int?
                    if (internalFormat != null && texture.type != null) {
                        // The data pointer is null, so the texture gets storage of the given size
                        // with undefined contents and no pixel upload.
                        GLES20.glTexImage2D(texture.target, 0, internalFormat,
                                texture.width!!, texture.height!!, 0, texture.format!!, texture.type!!, null)
                    }
                }

                // Minification uses nearest sampling and magnification uses linear sampling. The
                // int constants are converted to float to match glTexParameterf.
                GLES20.glTexParameterf(texture.target, GL_TEXTURE_MIN_FILTER.toInt(), GL_NEAREST.toFloat())
                GLES20.glTexParameterf(texture.target, GL_TEXTURE_MAG_FILTER.toInt(), GL_LINEAR.toFloat())
                GLES20.glTexParameteri(texture.target, GL_TEXTURE_WRAP_S.toInt(), GL_CLAMP_TO_EDGE.toInt())
                GLES20.glTexParameteri(texture.target, GL_TEXTURE_WRAP_T.toInt(), GL_CLAMP_TO_EDGE.toInt())
                // This one check runs after all four parameter calls, so an error from any of them
                // is reported under the same label.
                Egloo.checkGlError("glTexParameter")
            }
        }
    }

    override operator fun invoke(): Any? {
        return when (kind) {
            // Kind 12 is not matched inside handle, so it runs handle's else branch and treats the
            // target as a GlTexture. Kinds 0 to 9 and 11 only have side effects and return Unit,
            // while 10 and 13 upward return a value.
            0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 11, 12 -> {
                handle()
                Unit
            }

            10 -> {
                val component = target as DropdownComponent
                val context = component.rootView.context
                val entries = (argument as DropdownModel<*>).entries
                `DropdownComponent$adapter$2$1`(component, context, entries)
            }

            13 -> {
                val function = target as KFunctionImpl
                function.container.findFunctionDescriptor(argument as String, function.h)
            }

            14 -> {
                val data = target as e0_2
                val property = e0_2.h[0]
                val kotlinClass = data.c.getValue(data, property) as ReflectKotlinClass?
                val multifileClassName = kotlinClass?.classHeader?.multifileClassName
                // A missing or empty multifile class name yields null instead of loading anything.
                // Slashes become dots for loadClass, for example "a/b/C" becomes "a.b.C".
                if (multifileClassName != null && multifileClassName.length > 0) {
                    (argument as KPackageImpl).jClass.classLoader.loadClass(multifileClassName.replace('/', '.'))
                } else {
                    null
                }
            }

            15 -> {
                val annotationClass = target as Class<*>
                val values = argument as Map<*, *>
                val builder = StringBuilder()
                builder.append('@')
                builder.append(annotationClass.canonicalName)
                // The prefix and postfix are written even for an empty map, giving "@pkg.Name()".
                // If canonicalName is null, as it is for local or anonymous classes, StringBuilder
                // writes "null".
                values.entries.joinTo(builder, ", ", "(", ")", transform = MapEntryFormatter)
                builder.toString()
            }

            16 -> {
                val factory = target as JvmBuiltInClassDescriptorFactory
                val impl = ClassDescriptorImpl(
                    factory.b.invoke(factory.a) as DeclarationDescriptor,
                    JvmBuiltInClassDescriptorFactory.f,
                    Modality.ABSTRACT,
                    ClassKind.INTERFACE,
                    ListBuilder.listOf(factory.a.builtIns.anyType),
                    SourceElement.NO_SOURCE,
                    false,
                    argument as StorageManager
                )
                // The descriptor is initialized with the cloneable member scope and an empty set
                // before it is returned.
                impl.initialize(CloneableClassScope(argument, impl), SetFactory.emptySet(), null)
                impl
            }

            17 -> {
                val descriptor = target as LazyJavaClassDescriptor
                // The copy is made with an empty resolver cache instead of the descriptor's own
                // cache.
                val cache = JavaResolverCache.EMPTY
                descriptor.copy(cache, argument as ClassDescriptor)
            }

            18 -> (target as ScopesHolderForClass<*>).b.invoke(argument as KotlinTypeRefiner) as MemberScope

            19 -> (target as LazyJavaResolverContext).module.builtIns
                .getBuiltInClassByFqName((argument as JavaAnnotationDescriptor).fqName).defaultType

            20 -> (target as LazyJavaResolverContext)
                .computeNewDefaultTypeQualifiers((argument as ClassOrPackageFragmentDescriptor).annotations)

            21 -> (target as LazyJavaResolverContext).computeNewDefaultTypeQualifiers(argument as Annotations)

            22 -> LazyJavaPackageFragment((target as LazyJavaPackageFragmentProvider).a, argument as JavaPackage)

            23 -> (target as LazyJavaResolverContext).components.finder
                .knownClassNamesInPackage((argument as LazyJavaPackageScope).ownerDescriptor.fqName)

            // Kinds 24 and 26 both delegate here, and refineSupertypes picks its branch from the
            // same kind.
            24 -> refineSupertypes()

            25 -> (target as KotlinTypeRefiner).refineType((argument as LazyWrappedType).c.invoke() as KotlinTypeMarker)

            26 -> refineSupertypes()

            27 -> {
                val serializer = target as EnumSerializer<*>
                val descriptor = serializer.b
                // The existing descriptor is reused when present. Otherwise one is built from the
                // name given as the argument.
                descriptor ?: serializer.createUnmarkedDescriptor(argument as String)
            }

            28 -> (target as SerialDescriptor).buildDeserializationNamesMap(argument as Json)

            else -> {
                val descriptor = target as SerialDescriptor
                val elementsCount = descriptor.elementsCount
                // There is one slot per element, at the same index as the descriptor's element. A
                // descriptor with zero elements yields an empty array.
                val names = arrayOfNulls<String>(elementsCount)
                for (i in 0 until elementsCount) {
                    val elementName = descriptor.getElementName(i)
                    names[i] = (argument as JsonNamingStrategy).serialNameForJson(descriptor, i, elementName)
                }
                names
            }
        }
    }

    // Supertypes of the captured type constructor, refined with the captured refiner
    fun refineSupertypes(): List<*> {
        return when (kind) {
            24 -> (target as KotlinTypeRefinerHolder).kotlinTypeRefiner
                .refineTypes((argument as AbstractTypeConstructor).supertypes)

            else -> {
                val supertypes = (target as NewCapturedTypeConstructor).supertypes
                val refiner = argument as KotlinTypeRefiner
                // The capacity is only a sizing hint. The result holds one refined type per
                // supertype, in the original order.
                val list = ArrayList<UnwrappedType>(CollectionsKt.collectionSizeOrDefault(supertypes, 10))
                for (type in supertypes) {
                    list.add(type.refine(refiner))
                }
                list
            }
        }
    }
}
