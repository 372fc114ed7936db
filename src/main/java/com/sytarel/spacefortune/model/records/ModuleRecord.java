/*
 * Adds nothing to Module; it is the type that ModuleLoadRecord.getModule casts to.
 */
package com.sytarel.spacefortune.model.records;

import com.sytarel.spacefortune.model.entities.Module;

public class ModuleRecord extends Module {
}
