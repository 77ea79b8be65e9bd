<AppMetadata><appElement><id>a1</id><number>fi</number><name>Finance</name></appElement><appMenus>
<AppMenuElement><id>m1</id><number>bill</number><name>Bills</name><formId>f1</formId></AppMenuElement>
<AppMenuElement><id>m3</id><number>mob</number><name>Mobile</name><formId>f6</formId></AppMenuElement></appMenus>
<appFunctionPackets><AppFunctionPacketElement><id>u1</id><name>Bills unit</name></AppFunctionPacketElement></appFunctionPackets></AppMetadata>
