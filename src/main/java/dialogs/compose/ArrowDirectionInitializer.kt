/*
 * Wraps one receiver object and an integer kind into a no-argument function whose invoke picks, by
 * kind, one of many unrelated computations. These range from reading a tip argument or binding an
 * error view to Kotlin reflection and descriptor work. Both values are fixed at construction and
 * shared by every branch. Each branch casts target to the type it needs, so a target of the wrong
 * type for its kind fails with ClassCastException only when invoked. Some kinds route through
 * helper methods that switch on kind a second time, so the kind that reaches a helper decides
 * which of its branches runs.
 */
package dialogs.compose

import android.opengl.GLES20
import android.webkit.WebChromeClient
import com.syrino.android.databinding.ErrorFragmentBinding
import com.syrino.android.ui.overlays.tips.TipWithButton
import com.syrino.android.ui.screens.ErrorFragment
import com.otaliastudios.opengl.buffer.GlShaderStorageBuffer
import com.otaliastudios.opengl.core.Egloo
import com.otaliastudios.opengl.geometry.SegmentF
import com.squareup.kotlinpoet.CodeWriter
import com.squareup.kotlinpoet.TypeName
import dev.pinkroom.walletconnectkit.WalletConnectKitConfig
import org.walletconnect.Session
import rendering.RendererOptionsConfigurator
import java.lang.reflect.Member
import kotlin.math.pow
import kotlin.math.sqrt
import kotlin.reflect.jvm.internal.KClassImpl
import kotlin.reflect.jvm.internal.KPackageImpl
import kotlin.reflect.jvm.internal.KProperty0Impl
import kotlin.reflect.jvm.internal.KProperty1Impl
import kotlin.reflect.jvm.internal.KProperty2Impl
import kotlin.reflect.jvm.internal.KPropertyImpl
import kotlin.reflect.jvm.internal.KTypeImpl
import kotlin.reflect.jvm.internal.KTypeParameterImpl
import kotlin.reflect.jvm.internal.e0_2
import kotlin.reflect.jvm.internal.impl.builtins.StandardNames
import kotlin.reflect.jvm.internal.impl.builtins.jvm.JvmBuiltInsCustomizer
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ScopesHolderForClass
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.BuiltInAnnotationDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.impl.AbstractTypeAliasDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.impl.CompositePackageFragmentProvider
import kotlin.reflect.jvm.internal.impl.descriptors.impl.ModuleDescriptorImpl
import kotlin.reflect.jvm.internal.impl.load.java.Jsr305Settings
import kotlin.reflect.jvm.internal.impl.load.java.components.JavaAnnotationDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.components.JavaAnnotationMapper
import kotlin.reflect.jvm.internal.impl.load.java.components.JavaAnnotationTargetMapper
import kotlin.reflect.jvm.internal.impl.load.java.components.JavaRetentionAnnotationDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.components.JavaTargetAnnotationDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.JvmPackageScope
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaArrayAnnotationArgument
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaEnumValueAnnotationArgument
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRendererImpl
import kotlin.reflect.jvm.internal.impl.resolve.constants.ConstantValue
import kotlin.reflect.jvm.internal.impl.resolve.constants.IntegerLiteralTypeConstructor
import kotlin.reflect.jvm.internal.impl.resolve.scopes.GivenFunctionsMemberScope
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.TypeProjection
import kotlin.reflect.jvm.internal.impl.types.TypeProjectionImpl
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor
import kotlin.reflect.jvm.internal.impl.types.Variance
import kotlin.reflect.jvm.internal.impl.types.replace
import kotlin.reflect.jvm.internal.impl.util.collectionUtils.listOfNonEmptyScopes

// Each kind selects one of the lambda bodies that share this class.
class ArrowDirectionInitializer(
    val target: Any,
    val kind: Int,
) : () -> Any? {

    /**
     * Kind 22 reads the retention argument and any other kind (23 from invoke) reads the target
     * argument; each yields a one-entry map under its matching key, or an empty map when mapping
     * gives null.
     */
    fun annotationArguments(): Map<Name, ConstantValue<*>> = when (kind) {
        22 -> {
            val value: ConstantValue<*>? = JavaAnnotationTargetMapper.mapJavaRetentionArgument(
                (target as JavaRetentionAnnotationDescriptor).firstArgument
            )
            value?.let { mapOf(JavaAnnotationMapper.RETENTION_ANNOTATION_VALUE to it) } ?: emptyMap()
        }
        else -> {
            val descriptor: JavaAnnotationDescriptor = target as JavaTargetAnnotationDescriptor
            // The target argument may be an array of enum values or a single enum value, which is
            // wrapped in a list so both go through the same mapper; any other shape maps to null
            // and so to an empty map.
            val value: ConstantValue<*>? = when (descriptor.firstArgument) {
                is JavaArrayAnnotationArgument -> JavaAnnotationTargetMapper.mapJavaTargetArguments(
                    (descriptor.firstArgument as JavaArrayAnnotationArgument).elements
                )
                is JavaEnumValueAnnotationArgument -> JavaAnnotationTargetMapper.mapJavaTargetArguments(
                    listOf(descriptor.firstArgument as JavaEnumValueAnnotationArgument)
                )
                else -> null
            }
            value?.let { mapOf(JavaAnnotationMapper.TARGET_ANNOTATION_ALLOWED_TARGETS to it) } ?: emptyMap()
        }
    }

    /**
     * Kind 15 takes the member scope of the kotlin.reflect package from the module; other kinds
     * (17 from invoke) treat target as a scopes holder, call its b with its c and cast the result.
     */
    fun memberScope(): MemberScope = when (kind) {
        15 -> (target as ModuleDescriptor).getPackage(StandardNames.KOTLIN_REFLECT_FQ_NAME).memberScope
        else -> {
            val holder = target as ScopesHolderForClass<*>
            holder.b.invoke(holder.c) as MemberScope
        }
    }

    /**
     * Kind 16 gives the built-ins' Any type; any other kind (26 from invoke) reads a type
     * projection's type.
     */
    fun kotlinType(): KotlinType = when (kind) {
        16 -> (target as JvmBuiltInsCustomizer).a.builtIns.anyType
        else -> (target as TypeProjection).type
    }

    /**
     * Kinds with no case here, including negatives and values above 28, fall to the last branch,
     * which builds a substitutor from the target's substitution.
     */
    override fun invoke(): Any? = when (kind) {
        // Kinds 0, 3 and 5 run side effects through performAction and return Unit.
        0 -> performAction()
        // Passes false as the default for the boolean tip argument.
        1 -> (target as TipWithButton).getArgumentSafe("tip_arrow_facing_up", false)
        // requireView throws if the fragment has no view yet, so this kind must run only after the
        // view exists.
        2 -> ErrorFragmentBinding.bind((target as ErrorFragment).requireView())
        3 -> performAction()
        4 -> {
            val left = target as SegmentF
            // Euclidean distance between the segment's two endpoints, e.g. i=(4,5) and j=(1,1)
            // give dx=3, dy=4 and a length of 5.
            val dx = left.ix - left.jx
            val dy = left.iy - left.jy
            sqrt(dx.pow(2) + dy.pow(2))
        }
        5 -> performAction()
        6 -> {
            val name = target as TypeName
            val builder = StringBuilder()
            // A column limit of Int.MAX_VALUE keeps the writer from wrapping, so the type renders
            // on one line; use closes the writer before the builder is read.
            CodeWriter(builder, columnLimit = Int.MAX_VALUE).use { writer ->
                name.emitAnnotations(writer)
                name.emit(writer)
                // Annotations come first, then the type, then a trailing question mark only for
                // nullable types.
                if (name.isNullable) {
                    writer.emit("?")
                }
            }
            builder.toString()
        }
        7 -> {
            val config = target as WalletConnectKitConfig
            Session.PeerMeta(config.c, config.d, config.e, config.f)
        }
        8 -> (target as KClassImpl<*>).jClass
        9 -> e0_2(target as KPackageImpl)
        10 -> {
            val rd: KProperty0Impl<*> = target as KProperty0Impl<*>
            // The delegate source member is computed first and then passed on with two null
            // arguments to get the delegate.
            val data: Member? = rd.computeDelegateSource()
            rd.getDelegateImpl(data, null, null)
        }
        11 -> (target as KProperty1Impl<*, *>).computeDelegateSource()
        12 -> (target as KProperty2Impl<*, *, *>).computeDelegateSource()
        13 -> {
            val property = target as KPropertyImpl<*>
            // Looks the property descriptor up in its container by both name and signature.
            property.container.findPropertyDescriptor(property.name, property.signature)
        }
        14 -> computeList()
        15 -> memberScope()
        16 -> kotlinType()
        17 -> memberScope()
        18 -> {
            val b: BuiltInAnnotationDescriptor = target as BuiltInAnnotationDescriptor
            b.a.getBuiltInClassByFqName(b.fqName).defaultType
        }
        19 -> (target as AbstractTypeAliasDescriptor).typeAliasConstructors
        20 -> {
            val module = target as ModuleDescriptorImpl
            // Dependencies must be set before this kind runs; otherwise an AssertionError naming
            // the module is thrown.
            val dependencies = module.g
                ?: throw AssertionError(
                    "Dependencies of module " + module.id + " were not set before querying module content"
                )
            val allDependencies = dependencies.allDependencies
            module.assertValid()
            allDependencies.contains(module)
            for (element in allDependencies) {
                element.isInitialized
            }
            // Every dependency must have h set, or !! throws NullPointerException; providers keep
            // the order of allDependencies.
            val providers = allDependencies.map { it.h!! }
            CompositePackageFragmentProvider(providers, "CompositeProvider@ModuleDescriptor for " + module.name)
        }
        21 -> {
            val settings = target as Jsr305Settings
            // Global level first, then an under-migration entry only when a migration level is
            // set, then one @annotation:level entry per user-defined annotation, e.g. a global
            // level plus one annotation and no migration gives two strings.
            buildList {
                add(settings.globalLevel.description)
                val migrationLevel = settings.migrationLevel
                if (migrationLevel != null) {
                    add("under-migration:" + migrationLevel.description)
                }
                for ((annotation, level) in settings.userDefinedLevelForSpecificAnnotation) {
                    add("@" + annotation + ":" + level.description)
                }
            }.toTypedArray()
        }
        22 -> annotationArguments()
        23 -> annotationArguments()
        24 -> {
            val scope = target as JvmPackageScope
            // Each binary class of the package fragment becomes a package-part scope; mapNotNull
            // drops classes for which none is created, and listOfNonEmptyScopes keeps only the
            // non-empty ones.
            val scopes = scope.b.binaryClasses.values.mapNotNull { binaryClass ->
                scope.a.components.deserializedDescriptorResolver.createKotlinPackagePartScope(scope.b, binaryClass)
            }
            listOfNonEmptyScopes(scopes).toTypedArray()
        }
        // Derives a renderer with the options set by RendererOptionsConfigurator and casts it back
        // to the implementation type.
        25 -> (target as DescriptorRendererImpl).withOptions(RendererOptionsConfigurator.INSTANCE) as DescriptorRendererImpl
        26 -> kotlinType()
        27 -> computeList()
        28 -> computeList()
        else -> (target as TypeSubstitutor).substitution.buildSubstitutor()
    }

    /**
     * Kind 14 wraps each upper bound of a type parameter as a reflection type; kind 27 gives an
     * integer literal type's supertypes; other kinds (28 from invoke) list a scope's functions.
     */
    fun computeList(): List<*> = when (kind) {
        14 -> {
            val upperBounds = (target as KTypeParameterImpl).descriptor.upperBounds
            upperBounds.map { KTypeImpl(it) }
        }
        27 -> {
            val constructor = target as IntegerLiteralTypeConstructor
            val defaultType = constructor.builtIns.comparable.defaultType
            // The first entry is Comparable with its argument replaced by an in-projection of d,
            // so the list always has at least one entry.
            val list = mutableListOf<KotlinType>(
                defaultType.replace(listOf(TypeProjectionImpl(Variance.IN_VARIANCE, constructor.d)))
            )
            // Number is added only when the literal is not limited to unsigned types, e.g. an
            // all-unsigned literal yields just the Comparable entry.
            if (!constructor.isContainsOnlyUnsignedTypes()) {
                list.add(constructor.builtIns.numberType)
            }
            list
        }
        else -> {
            val scope = target as GivenFunctionsMemberScope
            val functions = scope.computeDeclaredFunctions()
            // Declared functions come first and the fake overrides created from them follow.
            functions + scope.createFakeOverrides(functions)
        }
    }

    /**
     * Kind 0 dismisses the dialog, kind 3 reallocates a GL buffer and any other kind (5 from
     * invoke) reports the web client's custom view as hidden.
     */
    fun performAction() {
        when (kind) {
            0 -> (target as SmallDialogScopeImpl).dialog.dismiss()
            3 -> {
                val buffer = target as GlShaderStorageBuffer
                // Passing null allocates storage of the buffer's size and usage without copying
                // data into it; this needs a current GL context, and the error check runs right
                // after.
                GLES20.glBufferData(buffer.target, buffer.size, null, buffer.usage)
                Egloo.checkGlError("glBufferData")
            }
            else -> (target as WebChromeClient.CustomViewCallback).onCustomViewHidden()
        }
    }
}
