// Stand-in of DataFixerUpper's Type, which BlockEntityType.Builder's build takes; the mod passes null.
package com.mojang.datafixers.types;

public interface Type<A> {
}
