// Stand-in for Sable's companion API.
package dev.ryanhcode.sable.companion;

import java.util.UUID;

public interface SubLevelAccess {
    UUID getUniqueId();
}
