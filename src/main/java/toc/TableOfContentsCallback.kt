package toc

/** The same callback under the package some call sites import it from. */
typealias TableOfContentsCallback = tableofcontents.TableOfContentsCallback
