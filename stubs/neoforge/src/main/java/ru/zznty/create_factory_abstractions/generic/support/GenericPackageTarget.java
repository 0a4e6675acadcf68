// Stand-in for Create Factory Abstractions' GenericPackageTarget: a packager an order is sent from.
package ru.zznty.create_factory_abstractions.generic.support;

import com.simibubi.create.content.logistics.packager.PackagerBlockEntity;

public record GenericPackageTarget(PackagerBlockEntity packager) {
}
