/*
 * Implements TemplateSection data access on Room. Each public method packs its arguments into a
 * task object and runs it with DBUtil.performBlocking on __db. Reads run read-only without a
 * transaction, and writes run writable inside a transaction. The task receives the connection Room
 * opens, and the static entry points here take that connection and apply one of four statement
 * adapters or a hand-written SELECT. The adapters are built once in the constructor and reused by
 * every call, so their SQL and bind order must stay in step with the table's six columns.
 */
package com.sollario.reader_sdk.component.object.db.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.EntityUpsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.sollario.reader_sdk.component.object.content.template.TemplateSection;
import com.sollario.reader_sdk.component.object.db.Converters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TemplateSectionDao_Impl extends TemplateSectionDao {
  /**
   * The database every public method runs against; DBUtil.performBlocking gets its connections
   * from it.
   */
  private final RoomDatabase __db;

  /**
   * Uses INSERT OR IGNORE, so a row that breaks a uniqueness constraint is skipped instead of
   * raising an error.
   */
  private final EntityInsertAdapter<TemplateSection> __insertAdapterOfTemplateSection;

  private final EntityDeleteOrUpdateAdapter<TemplateSection> __deleteAdapterOfTemplateSection;

  private final EntityDeleteOrUpdateAdapter<TemplateSection> __updateAdapterOfTemplateSection;

  /**
   * Tries the plain INSERT first. When that fails on a uniqueness conflict, it runs the UPDATE
   * keyed on sectionGuid with the same entity.
   */
  private final EntityUpsertAdapter<TemplateSection> __upsertAdapterOfTemplateSection;

  public TemplateSectionDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfTemplateSection = new EntityInsertAdapter<TemplateSection>() {
      @Override
      public @NonNull String createQuery() {
        // Columns are listed in bind order: name 1, editionGuid 2, colour 3, logoUrl 4,
        // sectionGuid 5, adverts 6. Adding a column means extending this list, the placeholders
        // and every bind method alike.
        return "INSERT OR IGNORE INTO `TemplateSection` (`name`,`editionGuid`,`colour`,`logoUrl`,`sectionGuid`,`adverts`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull SQLiteStatement statement, final TemplateSection entity) {
        // Each null getter result is bound with bindNull, so a null field is stored as SQL NULL.
        if (entity.getName() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getName());
        }
        if (entity.getEditionGuid() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getEditionGuid());
        }
        if (entity.getColour() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getColour());
        }
        if (entity.getLogoUrl() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getLogoUrl());
        }
        if (entity.getSectionGuid() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getSectionGuid());
        }
        // Adverts are stored as text: Converters turns them into a string, and a null string is
        // bound as NULL.
        final String _tmp = Converters.fromTemplateAdvertsToString(entity.getAdverts());
        if (_tmp == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, _tmp);
        }
      }
    };
    this.__deleteAdapterOfTemplateSection = new EntityDeleteOrUpdateAdapter<TemplateSection>() {
      @Override
      public @NonNull String createQuery() {
        // Matches on sectionGuid alone. A section whose sectionGuid is null binds NULL, and "=
        // NULL" is never true in SQL, so that delete removes nothing.
        return "DELETE FROM `TemplateSection` WHERE `sectionGuid` = ?";
      }

      @Override
      public void bind(@NonNull SQLiteStatement statement, final TemplateSection entity) {
        if (entity.getSectionGuid() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getSectionGuid());
        }
      }
    };
    this.__updateAdapterOfTemplateSection = new EntityDeleteOrUpdateAdapter<TemplateSection>() {
      @Override
      public @NonNull String createQuery() {
        // UPDATE OR REPLACE only touches rows that already match sectionGuid, so replacing an
        // unsaved section changes nothing. If the new values clash with another row's unique
        // constraint, SQLite deletes that other row before updating.
        return "UPDATE OR REPLACE `TemplateSection` SET `name` = ?,`editionGuid` = ?,`colour` = ?,`logoUrl` = ?,`sectionGuid` = ?,`adverts` = ? WHERE `sectionGuid` = ?";
      }

      @Override
      public void bind(@NonNull SQLiteStatement statement, final TemplateSection entity) {
        if (entity.getName() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getName());
        }
        if (entity.getEditionGuid() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getEditionGuid());
        }
        if (entity.getColour() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getColour());
        }
        if (entity.getLogoUrl() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getLogoUrl());
        }
        if (entity.getSectionGuid() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getSectionGuid());
        }
        final String _tmp = Converters.fromTemplateAdvertsToString(entity.getAdverts());
        if (_tmp == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, _tmp);
        }
        // Parameter 7 repeats sectionGuid for the WHERE clause, so the key column is rewritten
        // with its own value and the row keeps its identity.
        if (entity.getSectionGuid() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getSectionGuid());
        }
      }
    };
    this.__upsertAdapterOfTemplateSection = new EntityUpsertAdapter<TemplateSection>(new EntityInsertAdapter<TemplateSection>() {
      @Override
      public @NonNull String createQuery() {
        // Unlike the insert adapter, this INSERT has no OR IGNORE. A conflict therefore raises the
        // error the upsert adapter needs in order to switch to the update.
        return "INSERT INTO `TemplateSection` (`name`,`editionGuid`,`colour`,`logoUrl`,`sectionGuid`,`adverts`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull SQLiteStatement statement, final TemplateSection entity) {
        if (entity.getName() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getName());
        }
        if (entity.getEditionGuid() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getEditionGuid());
        }
        if (entity.getColour() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getColour());
        }
        if (entity.getLogoUrl() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getLogoUrl());
        }
        if (entity.getSectionGuid() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getSectionGuid());
        }
        final String _tmp = Converters.fromTemplateAdvertsToString(entity.getAdverts());
        if (_tmp == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, _tmp);
        }
      }
    }, new EntityDeleteOrUpdateAdapter<TemplateSection>() {
      @Override
      public @NonNull String createQuery() {
        // This is a plain UPDATE with no OR REPLACE, so a further constraint clash during the
        // fallback raises an error instead of deleting another row.
        return "UPDATE `TemplateSection` SET `name` = ?,`editionGuid` = ?,`colour` = ?,`logoUrl` = ?,`sectionGuid` = ?,`adverts` = ? WHERE `sectionGuid` = ?";
      }

      @Override
      public void bind(@NonNull SQLiteStatement statement, final TemplateSection entity) {
        if (entity.getName() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getName());
        }
        if (entity.getEditionGuid() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getEditionGuid());
        }
        if (entity.getColour() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getColour());
        }
        if (entity.getLogoUrl() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getLogoUrl());
        }
        if (entity.getSectionGuid() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getSectionGuid());
        }
        final String _tmp = Converters.fromTemplateAdvertsToString(entity.getAdverts());
        if (_tmp == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, _tmp);
        }
        if (entity.getSectionGuid() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getSectionGuid());
        }
      }
    });
  }

  // Entry points invoked by the connection tasks passed to DBUtil.
  public static Long insertSection(TemplateSectionDao_Impl impl, TemplateSection section, SQLiteConnection connection) {
    // These static wrappers take the dao instance explicitly, so task classes outside this class
    // can reach the private helpers below through them.
    return impl.insertWithConnection(section, connection);
  }

  public static Object replaceSection(TemplateSectionDao_Impl impl, TemplateSection section, SQLiteConnection connection) {
    return impl.replaceWithConnection(section, connection);
  }

  public static List querySectionsByEditionGuid(String editionGuid, SQLiteConnection connection) {
    // Needs no instance: the SELECT uses only the connection and the guid. That is how
    // StringQueryTask's default branch can call it without holding a dao.
    return selectSectionsByEditionGuid(editionGuid, connection);
  }

  public static Object deleteSection(TemplateSectionDao_Impl impl, TemplateSection section, SQLiteConnection connection) {
    return impl.deleteWithConnection(section, connection);
  }

  public static long[] insertSectionList(TemplateSectionDao_Impl impl, List list, SQLiteConnection connection) {
    return impl.insertListWithConnection(list, connection);
  }

  public static Object upsertSection(TemplateSectionDao_Impl impl, TemplateSection section, SQLiteConnection connection) {
    return impl.upsertWithConnection(section, connection);
  }

  public static Object replaceSectionList(TemplateSectionDao_Impl impl, List list, SQLiteConnection connection) {
    return impl.replaceListWithConnection(list, connection);
  }

  public static Object upsertSectionList(TemplateSectionDao_Impl impl, List list, SQLiteConnection connection) {
    return impl.upsertListWithConnection(list, connection);
  }

  public static Object deleteSectionList(TemplateSectionDao_Impl impl, List list, SQLiteConnection connection) {
    return impl.deleteListWithConnection(list, connection);
  }

  private Object deleteWithConnection(TemplateSection section, SQLiteConnection _connection) {
    // Returns null as the task result; the public void delete discards it.
    __deleteAdapterOfTemplateSection.handle(_connection, section);
    return null;
  }

  private Object deleteListWithConnection(List list, SQLiteConnection _connection) {
    // handleMultiple binds and executes the DELETE for each list element in turn on this one
    // connection, so an empty list runs nothing.
    __deleteAdapterOfTemplateSection.handleMultiple(_connection, list);
    return null;
  }

  private static List selectSectionsByEditionGuid(final String editionGuid, SQLiteConnection _connection) {
    // With a null guid, "`editionGuid`=?" matches no row, so a null argument yields an empty list.
    final String _sql = "SELECT * FROM TemplateSection WHERE `editionGuid`=?";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      if (editionGuid == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, editionGuid);
      }
      // Column positions are resolved by name once, before the row loop. getColumnIndexOrThrow
      // throws if the result lacks any of the six columns, so a schema mismatch surfaces here
      // rather than as wrong data.
      final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
      final int _columnIndexOfEditionGuid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "editionGuid");
      final int _columnIndexOfColour = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "colour");
      final int _columnIndexOfLogoUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "logoUrl");
      final int _columnIndexOfSectionGuid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sectionGuid");
      final int _columnIndexOfAdverts = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "adverts");
      final List<TemplateSection> _result = new ArrayList<TemplateSection>();
      // step advances one row per call and returns false after the last, so an edition with no
      // sections gives an empty list, never null.
      while (_stmt.step()) {
        final TemplateSection _item;
        _item = new TemplateSection();
        final String _tmpName;
        // Each column is read only when it is not NULL, so SQL NULL comes back as a null field.
        if (_stmt.isNull(_columnIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _stmt.getText(_columnIndexOfName);
        }
        _item.setName(_tmpName);
        final String _tmpEditionGuid;
        if (_stmt.isNull(_columnIndexOfEditionGuid)) {
          _tmpEditionGuid = null;
        } else {
          _tmpEditionGuid = _stmt.getText(_columnIndexOfEditionGuid);
        }
        _item.setEditionGuid(_tmpEditionGuid);
        final String _tmpColour;
        if (_stmt.isNull(_columnIndexOfColour)) {
          _tmpColour = null;
        } else {
          _tmpColour = _stmt.getText(_columnIndexOfColour);
        }
        _item.setColour(_tmpColour);
        final String _tmpLogoUrl;
        if (_stmt.isNull(_columnIndexOfLogoUrl)) {
          _tmpLogoUrl = null;
        } else {
          _tmpLogoUrl = _stmt.getText(_columnIndexOfLogoUrl);
        }
        _item.setLogoUrl(_tmpLogoUrl);
        final String _tmpSectionGuid;
        if (_stmt.isNull(_columnIndexOfSectionGuid)) {
          _tmpSectionGuid = null;
        } else {
          _tmpSectionGuid = _stmt.getText(_columnIndexOfSectionGuid);
        }
        _item.setSectionGuid(_tmpSectionGuid);
        final String _tmp;
        if (_stmt.isNull(_columnIndexOfAdverts)) {
          _tmp = null;
        } else {
          _tmp = _stmt.getText(_columnIndexOfAdverts);
        }
        // The adverts text goes through Converters even when it is null, so that converter decides
        // what a NULL column becomes.
        _item.setAdverts(Converters.fromStringToTemplateAdverts(_tmp));
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing in finally releases the prepared statement even when binding, a column lookup or a
      // conversion throws.
      _stmt.close();
    }
  }

  private Long insertWithConnection(TemplateSection section, SQLiteConnection _connection) {
    // Returns the inserted section's row id; under OR IGNORE, Room reports a skipped row as -1.
    return __insertAdapterOfTemplateSection.insertAndReturnId(_connection, section);
  }

  private long[] insertListWithConnection(List list, SQLiteConnection _connection) {
    // One id per list element, in list order.
    return __insertAdapterOfTemplateSection.insertAndReturnIdsArray(_connection, list);
  }

  private Object replaceWithConnection(TemplateSection section, SQLiteConnection _connection) {
    // "Replace" here runs UPDATE OR REPLACE, so a section with no existing row is not added;
    // insert and upsert are the paths that add rows.
    __updateAdapterOfTemplateSection.handle(_connection, section);
    return null;
  }

  private Object replaceListWithConnection(List list, SQLiteConnection _connection) {
    __updateAdapterOfTemplateSection.handleMultiple(_connection, list);
    return null;
  }

  private Object upsertWithConnection(TemplateSection section, SQLiteConnection _connection) {
    __upsertAdapterOfTemplateSection.upsert(_connection, section);
    return null;
  }

  private Object upsertListWithConnection(List list, SQLiteConnection _connection) {
    // Each element is upserted in turn, so a list mixing new and stored sections inserts some and
    // updates others.
    __upsertAdapterOfTemplateSection.upsert(_connection, list);
    return null;
  }

  @Override
  public List<TemplateSection> getTemplateSectionsByEditionGuid(final String editionGuid) {
    // Runs read-only with no transaction. Kind 17 makes StringQueryTask fall through to its
    // default branch, which calls querySectionsByEditionGuid.
    return (List<TemplateSection>) DBUtil.performBlocking(__db, true, false, new StringQueryTask(editionGuid, 17));
  }

  @Override
  public void delete(final TemplateSection templateSection) {
    // Writes run writable and inside a transaction; the task's result is dropped because this
    // method is void.
    DBUtil.performBlocking(__db, false, true, new TemplateSectionTask(this, templateSection, 0));
  }

  @Override
  public long insert(final TemplateSection templateSection) {
    // The task's result is cast to Long and unboxed to long, so the task must return a non-null
    // Long.
    return (Long) DBUtil.performBlocking(__db, false, true, new TemplateSectionTask(this, templateSection, 3));
  }

  @Override
  public void replace(final TemplateSection templateSection) {
    DBUtil.performBlocking(__db, false, true, new TemplateSectionTask(this, templateSection, 1));
  }

  @Override
  public void upsert(final TemplateSection templateSection) {
    DBUtil.performBlocking(__db, false, true, new TemplateSectionTask(this, templateSection, 2));
  }

  @Override
  public void delete(final List<TemplateSection> templateSections) {
    // Kind numbers differ between the single and list tasks: delete is 0 for one section but 2 for
    // a list, so a kind from one class does not carry over to the other.
    DBUtil.performBlocking(__db, false, true, new TemplateSectionListTask(this, templateSections, 2));
  }

  @Override
  public long[] insert(final List<TemplateSection> templateSections) {
    // The task's result must be a long[]; the cast fails for anything else.
    return (long[]) DBUtil.performBlocking(__db, false, true, new TemplateSectionListTask(this, templateSections, 0));
  }

  @Override
  public void replace(final List<TemplateSection> templateSections) {
    DBUtil.performBlocking(__db, false, true, new TemplateSectionListTask(this, templateSections, 3));
  }

  @Override
  public void upsert(final List<TemplateSection> templateSections) {
    DBUtil.performBlocking(__db, false, true, new TemplateSectionListTask(this, templateSections, 1));
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // The empty list means the database builder has no converter instances to supply for this dao;
    // Converters is called through static methods in the adapters and the SELECT.
    return Collections.emptyList();
  }
}
