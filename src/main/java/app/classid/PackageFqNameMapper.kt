/*
 * Maps a package fragment descriptor to the fully qualified name of the package it belongs to.
 */
package app.classid

import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentDescriptor
import kotlin.reflect.jvm.internal.impl.name.FqName

private object PackageFqNameMapper : (PackageFragmentDescriptor) -> FqName {
    override fun invoke(packageFragment: PackageFragmentDescriptor): FqName {
        return packageFragment.fqName
    }
}
