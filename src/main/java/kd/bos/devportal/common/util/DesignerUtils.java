/*
 * Builds, for an extension entity, a map from field, entry or control id to the property names
 * that the extensibility check reports as special-locked. getSpecialPropsExtensible reads the
 * extension metadata, then the master entity and master form. For each flagged property it calls
 * assembleFieldPropsLockList, which asks ExtensibleDao for the lock type and appends a one-entry
 * map only on a special lock. mergeMaps then folds these maps into one, uniting the property sets
 * of repeated ids.
 */
package kd.bos.devportal.common.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.utils.StringUtils;
import kd.bos.metadata.dao.MetaCategory;
import kd.bos.metadata.dao.MetadataDao;
import kd.bos.metadata.entity.EntityItem;
import kd.bos.metadata.entity.EntityMetadata;
import kd.bos.metadata.entity.EntryEntity;
import kd.bos.metadata.entity.commonfield.ComboField;
import kd.bos.metadata.entity.commonfield.Field;
import kd.bos.metadata.extensible.ExtLockTypeEnum;
import kd.bos.metadata.extensible.ExtensibleDao;
import kd.bos.metadata.form.ControlAp;
import kd.bos.metadata.form.FormMetadata;
import kd.bos.metadata.form.control.FieldAp;
import kd.bos.metadata.form.control.FlatFieldAp;

/**
 * 设计器静态方法
 */
public class DesignerUtils {
    /**
     * 特殊属性的锁围
     */
    public static Map<String, Set<String>> getSpecialPropsExtensible(String entityId) {
        // A null result means no check applies. An empty map means the check ran but found no
        // special locks, so callers must tell the two apart.
        if(StringUtils.isBlank(entityId)) {
            return null;
        }
        EntityMetadata metadata = (EntityMetadata)MetadataDao.readMeta(entityId, MetaCategory.Entity);
        if(metadata == null) {
            return null;
        }
        // 开发类型不是 2 时不需要判断
        if (!"2".equals(metadata.getDevType())  ) {
            return null;
        }
        //未开启全局的开发态属性锁围也不需要判断
        if( !metadata.isEnableGlobalExtLimits()) {
            return null;
        }
        // The master form supplies the ISV passed to every lock lookup. The properties are read
        // from the master's metadata, while the lock type is asked against the extension metadata.
        FormMetadata formMetadata = (FormMetadata) MetadataDao.readMeta(metadata.getMasterId(), MetaCategory.Form);
        String masterIsv = formMetadata.getIsv();
        List<Map<String,Set<String>>> fieldPropsLockList = new ArrayList<>(10);
        // 字段必录的扩展性检查
        EntityMetadata  originalMetadata = (EntityMetadata)MetadataDao.readMeta(metadata.getMasterId(), MetaCategory.Entity);
        List<EntityItem<?>> items =  originalMetadata.getItems();
        // A field can add MustInput and, if it is a combo field, also ComboValueCheck. An entry
        // entity adds EntryMustInput.
        for(EntityItem<?> item : items) {
            // 字段必录的检查
            if(item instanceof Field) {
                if(((Field)item).isMustInput()) {
                    assembleFieldPropsLockList(metadata, ((Field)item).getId(), "MustInput", fieldPropsLockList, masterIsv);
                }
                // 下拉枚举是否校验
                if((item instanceof ComboField) && (((ComboField)item).isComboValueCheck())) {
                    assembleFieldPropsLockList(metadata, ((Field) item).getId(), "ComboValueCheck", fieldPropsLockList, masterIsv);
                }
            }
            // 分录必录的检查
            if(item instanceof EntryEntity) {
                if(((EntryEntity)item).isEntryMustInput()) {
                    assembleFieldPropsLockList(metadata, ((EntryEntity)item).getId(), "EntryMustInput", fieldPropsLockList, masterIsv);
                }
            }
        }
        // 字段值变更触发事件
        FormMetadata oriFormMeta = (FormMetadata) MetadataDao.readMeta(metadata.getMasterId(), MetaCategory.Form);
        List<?> controls = oriFormMeta.getItems();
        for (Object control : controls) {
            // 字段值变更触发事件
            if(control instanceof  FieldAp && ((FieldAp)control).isFireUpdEvt()) {
                assembleFieldPropsLockList(metadata, ((ControlAp)control).getId(), "FireUpdEvt", fieldPropsLockList, masterIsv);
            }
            // A flat field control is keyed by its own control id, not its field id. It is flagged
            // when the master field it points to is must-input.
            if(control instanceof FlatFieldAp) {
                String fieldId = ((FlatFieldAp)control).getFieldId();
                EntityItem<?> entityItem = originalMetadata.getItemById(fieldId);
                if(entityItem instanceof Field && ((Field)entityItem).isMustInput()) {
                    assembleFieldPropsLockList(metadata, ((ControlAp)control).getId(), "MustInput", fieldPropsLockList, masterIsv);
                }
            }
        }

        return mergeMaps(fieldPropsLockList);
    }


    private static void assembleFieldPropsLockList(EntityMetadata metadata,String fieldId,String propertyNumber,List<Map<String,Set<String>>> fieldPropsLockList,String masterIsv) {

        // The element type passed to the lock lookup is always "Field", entry ids included.
        Map<String,Set<String>> fieldLockType = new HashMap<String, Set<String>>(1);
        // 扩展性检查
        ExtLockTypeEnum lockType = ExtensibleDao.getExtLockType(
                metadata, "Field", metadata.getModelType(), fieldId,
                propertyNumber, masterIsv);

        // Any other lock type adds nothing, so a property that is not special-locked never appears
        // in the result.
        if(ExtLockTypeEnum.speciallock.equals(lockType)) {
            Set<String> props = new HashSet<String>(1);
            props.add(propertyNumber);
            fieldLockType.put(fieldId, props);
            fieldPropsLockList.add(fieldLockType);
        }
    }


    private static  Map<String, Set<String>> mergeMaps(List<Map<String, Set<String>>> listOfMaps) {
        Map<String, Set<String>> merged = new HashMap<>();

        for (Map<String, Set<String>> map : listOfMaps) {
            for (Map.Entry<String, Set<String>> entry : map.entrySet()) {
                String key = entry.getKey();
                Set<String> values = entry.getValue();

                // Example: [{f1:[MustInput]}, {f1:[FireUpdEvt]}, {e1:[EntryMustInput]}] merges to
                // {f1:[MustInput, FireUpdEvt], e1:[EntryMustInput]}. An empty list yields an empty
                // map.
                Set<String> existingValues = merged.getOrDefault(key, new HashSet<>());
                existingValues.addAll(values);
                merged.put(key, existingValues);
            }
        }

        return merged;
    }
}
