/*
 * Maps users, agents, behaviors and schedules to their tables through Spring's JdbcTemplate. The
 * row mappers at the end turn each row into a domain object. The agent, behavior and schedule
 * mappers run further queries for the users and agents a row points to, so one load can issue
 * several statements. Every write goes through save, which builds an INSERT or an UPDATE from a
 * table name and a column list. setDataSource must be called before any other method, because
 * every query uses the template it creates.
 */
package sk.galvoro.diplomovka.amt.service.impl;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import javax.sql.DataSource;

import org.springframework.jdbc.core.ArgumentPreparedStatementSetter;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.PreparedStatementCreator;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.support.GeneratedKeyHolder;
import org.springframework.jdbc.support.KeyHolder;

import sk.galvoro.diplomovka.amt.domain.Agent;
import sk.galvoro.diplomovka.amt.domain.Behavior;
import sk.galvoro.diplomovka.amt.domain.ScheduledDeployments;
import sk.galvoro.diplomovka.amt.domain.User;
import sk.galvoro.diplomovka.amt.vo.enumerations.BehaviorType;
import sk.galvoro.diplomovka.amt.vo.enumerations.PlatformAction;
import sk.galvoro.diplomovka.amt.vo.enumerations.PlatformRequestState;
import sk.galvoro.diplomovka.amt.vo.enumerations.RuntimeAgentState;
import sk.galvoro.diplomovka.amt.vo.enumerations.RuntimeBehaviorState;

/**
 * Reads and writes AMT's domain objects in the database whose schema amt-schema.sql creates. A
 * loaded behavior or schedule holds its agent without the agent's behaviors.
 */
public class JdbcStore {

    /**
     * Each query starts from one of these and appends its own WHERE and ORDER BY clauses.
     */
    private static final String AGENT = "SELECT * FROM AGENT";
    private static final String BEHAVIOR = "SELECT * FROM BEHAVIOR";
    private static final String SCHEDULE = "SELECT * FROM SCHEDULED_DEPLOYMENTS";

    private JdbcTemplate jdbc;

    public void setDataSource(DataSource dataSource) {
        jdbc = new JdbcTemplate(dataSource);
    }

    public User findUser(Long id) {
        return first(jdbc.query("SELECT * FROM AMT_USER WHERE ID = ?", userMapper, id));
    }

    public User findUserByLogin(String login) {
        return first(jdbc.query("SELECT * FROM AMT_USER WHERE LOGIN = ?", userMapper, login));
    }

    public Agent findAgent(Long id, boolean withBehaviors) {
        // The agent row is read first; withBehaviors then adds its behaviors only when they are
        // asked for and the agent exists.
        return withBehaviors(first(jdbc.query(AGENT + " WHERE ID = ?", agentMapper, id)), withBehaviors);
    }

    public List<Agent> findAgentsByState(RuntimeAgentState state, boolean withBehaviors) {
        // Enum values are stored by name, so the state is bound as its name, and agents come back
        // sorted by name. A null state throws NullPointerException here.
        List<Agent> agents = jdbc.query(AGENT + " WHERE STATE = ? ORDER BY NAME", agentMapper, state.name());
        for (Agent agent : agents) {
            withBehaviors(agent, withBehaviors);
        }
        return agents;
    }

    private Agent withBehaviors(Agent agent, boolean withBehaviors) {
        if (agent != null && withBehaviors) {
            // The behavior mapper gives each behavior a stub agent holding only an id. That stub
            // is replaced by the loaded agent, so both sides point to the same object.
            for (Behavior behavior : jdbc.query(BEHAVIOR + " WHERE AGENT_ID = ? ORDER BY ID", behaviorMapper, agent.getId())) {
                behavior.setAgent(agent);
                agent.getBehaviors().add(behavior);
            }
        }
        return agent;
    }

    public List<Behavior> findBehaviors(Long agentId, RuntimeBehaviorState state) {
        // These behaviors keep the mapper's stub agent, which has only its id set.
        return jdbc.query(BEHAVIOR + " WHERE AGENT_ID = ? AND STATE = ? ORDER BY ID", behaviorMapper, agentId, state.name());
    }

    public Behavior findBehavior(Long id) {
        Behavior behavior = first(jdbc.query(BEHAVIOR + " WHERE ID = ?", behaviorMapper, id));
        if (behavior != null) {
            // The stub is swapped for the full agent, loaded without its behaviors. A behavior
            // with no AGENT_ID gets null, because the lookup binds null and matches no row.
            behavior.setAgent(findAgent(behavior.getAgent().getId(), false));
        }
        return behavior;
    }

    public Long saveAgent(Agent agent) {
        // Only the agent's columns are written, and its behaviors are ignored. Enums are stored by
        // name and the creator by id.
        return save("AGENT", "NAME, DESCRIPTION, STATE, CREATED_BY", agent.getId(), agent.getName(), agent.getDescription(),
                name(agent.getState()), id(agent.getCreatedBy()));
    }

    public void deleteAgent(Long id) {
        // Behaviors are deleted first, so no behavior row is left pointing at an agent that is
        // gone.
        jdbc.update("DELETE FROM BEHAVIOR WHERE AGENT_ID = ?", id);
        jdbc.update("DELETE FROM AGENT WHERE ID = ?", id);
    }

    public Long saveBehavior(Behavior behavior) {
        // The agent and the user are written by id only. The values must follow the order of the
        // column list.
        return save("BEHAVIOR", "AGENT_ID, NAME, DESCRIPTION, TYPE, STATE, TIMEOUT, SOURCE_CODE, MODIFIED_BY", behavior.getId(),
                id(behavior.getAgent()), behavior.getName(), behavior.getDescription(), name(behavior.getType()),
                name(behavior.getState()), behavior.getTimeout(), behavior.getSourceCode(), id(behavior.getModifiedBy()));
    }

    public void deleteBehavior(Long id) {
        jdbc.update("DELETE FROM BEHAVIOR WHERE ID = ?", id);
    }

    public ScheduledDeployments findSchedule(Long id) {
        return first(jdbc.query(SCHEDULE + " WHERE ID = ?", scheduleMapper, id));
    }

    public List<ScheduledDeployments> findSchedules() {
        return jdbc.query(SCHEDULE + " ORDER BY ID DESC", scheduleMapper);
    }

    public Long saveSchedule(ScheduledDeployments schedule) {
        // The agent and the user are stored by id; the timestamp, duration and exception text are
        // stored as they are.
        return save("SCHEDULED_DEPLOYMENTS", "AGENT_ID, SCHEDULED_BY, ACTION, STATE, INITIALIZED, DURATION, EXCEPTION",
                schedule.getId(), id(schedule.getScheduledFor()), id(schedule.getScheduledBy()), name(schedule.getAction()),
                name(schedule.getState()), schedule.getInitialized(), schedule.getDuration(), schedule.getException());
    }

    /**
     * Inserts a row when id is null, else updates the row; returns the row's id.
     */
    private Long save(String table, String columns, Long id, Object... values) {
        // UPDATE: each comma becomes " = ?," and a final " = ?" is added, so "NAME, DESCRIPTION"
        // becomes "NAME = ?, DESCRIPTION = ? WHERE ID = ?". The id is appended as the last
        // argument to match. The given id is returned whether or not a row changed.
        if (id != null) {
            Object[] args = new Object[values.length + 1];
            System.arraycopy(values, 0, args, 0, values.length);
            args[values.length] = id;
            jdbc.update("UPDATE " + table + " SET " + columns.replace(",", " = ?,") + " = ? WHERE ID = ?", args);
            return id;
        }
        // INSERT: every run of capitals and underscores becomes "?", so "NAME, DESCRIPTION" gives
        // "VALUES (?, ?)". The values must match the columns in number and order.
        final String sql = "INSERT INTO " + table + " (" + columns + ") VALUES (" + columns.replaceAll("[A-Z_]+", "?") + ")";
        // These final locals let the anonymous creator below read the SQL and the arguments.
        final Object[] args = values;
        KeyHolder key = new GeneratedKeyHolder();
        jdbc.update(new PreparedStatementCreator() {
            @Override
            public PreparedStatement createPreparedStatement(Connection connection) throws SQLException {
                // Naming the ID column asks the driver to return the generated id into the key
                // holder.
                PreparedStatement statement = connection.prepareStatement(sql, new String[] { "ID" });
                new ArgumentPreparedStatementSetter(args).setValues(statement);
                return statement;
            }
        }, key);
        // The new row's id, taken from the single key the driver returned.
        return key.getKey().longValue();
    }

    private static <T> T first(List<T> rows) {
        return rows.isEmpty() ? null : rows.get(0);
    }

    private static String name(Enum<?> value) {
        return value == null ? null : value.name();
    }

    private static Long id(User user) {
        return user == null ? null : user.getId();
    }

    private static Long id(Agent agent) {
        return agent == null ? null : agent.getId();
    }

    private static Long getLong(ResultSet rs, String column) throws SQLException {
        long value = rs.getLong(column);
        // getLong reads SQL NULL as 0, so wasNull is checked in order to return null instead.
        return rs.wasNull() ? null : value;
    }

    private static <E extends Enum<E>> E getEnum(ResultSet rs, String column, Class<E> type) throws SQLException {
        String value = rs.getString(column);
        // The stored text must match a constant name exactly. An unknown name makes Enum.valueOf
        // throw IllegalArgumentException, so renaming a constant breaks rows that are already
        // stored.
        return value == null ? null : Enum.valueOf(type, value);
    }

    /**
     * An agent known only by its id.
     */
    private static Agent agent(Long id) {
        Agent agent = new Agent();
        agent.setId(id);
        return agent;
    }

    private final RowMapper<User> userMapper = new RowMapper<User>() {
        @Override
        public User mapRow(ResultSet rs, int rowNum) throws SQLException {
            User user = new User();
            user.setId(rs.getLong("ID"));
            user.setLogin(rs.getString("LOGIN"));
            user.setPassword(rs.getString("PASSWORD"));
            return user;
        }
    };

    private final RowMapper<Agent> agentMapper = new RowMapper<Agent>() {
        @Override
        public Agent mapRow(ResultSet rs, int rowNum) throws SQLException {
            Agent agent = agent(rs.getLong("ID"));
            agent.setName(rs.getString("NAME"));
            agent.setDescription(rs.getString("DESCRIPTION"));
            agent.setState(getEnum(rs, "STATE", RuntimeAgentState.class));
            // A null creator id binds null and matches no row, so the agent gets a null creator.
            // Either way, each agent row costs one more query.
            agent.setCreatedBy(findUser(getLong(rs, "CREATED_BY")));
            return agent;
        }
    };

    private final RowMapper<Behavior> behaviorMapper = new RowMapper<Behavior>() {
        @Override
        public Behavior mapRow(ResultSet rs, int rowNum) throws SQLException {
            Behavior behavior = new Behavior();
            behavior.setId(rs.getLong("ID"));
            // Only the agent id is kept here; callers that need the whole agent replace this stub.
            behavior.setAgent(agent(getLong(rs, "AGENT_ID")));
            behavior.setName(rs.getString("NAME"));
            behavior.setDescription(rs.getString("DESCRIPTION"));
            behavior.setType(getEnum(rs, "TYPE", BehaviorType.class));
            behavior.setState(getEnum(rs, "STATE", RuntimeBehaviorState.class));
            behavior.setTimeout(getLong(rs, "TIMEOUT"));
            behavior.setSourceCode(rs.getString("SOURCE_CODE"));
            // As with CREATED_BY, one more query runs per row, and a null MODIFIED_BY gives a null
            // user.
            behavior.setModifiedBy(findUser(getLong(rs, "MODIFIED_BY")));
            return behavior;
        }
    };

    private final RowMapper<ScheduledDeployments> scheduleMapper = new RowMapper<ScheduledDeployments>() {
        @Override
        public ScheduledDeployments mapRow(ResultSet rs, int rowNum) throws SQLException {
            ScheduledDeployments schedule = new ScheduledDeployments();
            schedule.setId(rs.getLong("ID"));
            // The agent is loaded without its behaviors. Each schedule row costs one query for the
            // agent and one for its scheduler.
            schedule.setScheduledFor(findAgent(getLong(rs, "AGENT_ID"), false));
            schedule.setScheduledBy(findUser(getLong(rs, "SCHEDULED_BY")));
            schedule.setAction(getEnum(rs, "ACTION", PlatformAction.class));
            schedule.setState(getEnum(rs, "STATE", PlatformRequestState.class));
            schedule.setInitialized(rs.getTimestamp("INITIALIZED"));
            schedule.setDuration(getLong(rs, "DURATION"));
            schedule.setException(rs.getString("EXCEPTION"));
            return schedule;
        }
    };
}
