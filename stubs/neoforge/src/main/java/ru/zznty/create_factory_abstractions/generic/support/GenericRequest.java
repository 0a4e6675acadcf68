// Stand-in for Create Factory Abstractions' GenericRequest: what one packager packs for an order.
package ru.zznty.create_factory_abstractions.generic.support;

import com.simibubi.create.content.logistics.packager.PackagingRequest;

public record GenericRequest(PackagingRequest request) {
    public int orderId() {
        return request.orderId();
    }
}
