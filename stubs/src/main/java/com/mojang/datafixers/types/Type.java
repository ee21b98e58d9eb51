// Stand-in for DataFixerUpper's Type: a data-fixer type (block entity types pass none here).
package com.mojang.datafixers.types;

public abstract class Type<A> {
}
